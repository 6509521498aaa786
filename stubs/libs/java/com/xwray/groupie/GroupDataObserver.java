// Stands in for Groupie's group observer (com.github.lisawray.groupie, not served by Maven Central):
// how a Group reports changes to its parent Section or GroupAdapter. Positions are relative to the
// reporting group.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface GroupDataObserver {

    void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount);

    void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount);
}
