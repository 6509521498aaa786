// Stands in for Groupie's view binding holder (com.github.lisawray.groupie groupie-viewbinding, not
// served by Maven Central): a holder whose row view comes from a ViewBinding, kept in binding.
package com.xwray.groupie.viewbinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public class GroupieViewHolder<T extends ViewBinding> extends com.xwray.groupie.GroupieViewHolder {

    @NonNull
    public final T binding;

    public GroupieViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
