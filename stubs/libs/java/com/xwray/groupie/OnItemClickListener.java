// Stands in for Groupie's OnItemClickListener (com.github.lisawray.groupie, not served by Maven
// Central): called by GroupAdapter when a row's root view is tapped.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {

    void onItemClick(@NonNull Item item, @NonNull View view);
}
