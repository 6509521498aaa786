// Stands in for Groupie's Group (com.github.lisawray.groupie, not served by Maven Central): a run of
// list items (one Item, or a Section of nested groups) that tells its observer when its items change.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface Group {

    int getItemCount();

    @NonNull
    Item getItem(int position);

    void registerGroupDataObserver(@NonNull GroupDataObserver observer);

    void unregisterGroupDataObserver(@NonNull GroupDataObserver observer);
}
