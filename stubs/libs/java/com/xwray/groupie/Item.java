// Stands in for Groupie's Item (com.github.lisawray.groupie, not served by Maven Central): one row of
// a GroupAdapter, inflated from getLayout() (also its view type) and filled in bind(). As a Group it
// holds exactly one item, itself.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {

    // Items that don't override getId() get distinct negative ids.
    private static final AtomicLong NEXT_ID = new AtomicLong(0);

    private final long id = NEXT_ID.decrementAndGet();
    @Nullable
    private GroupDataObserver parentObserver;

    public long getId() {
        return id;
    }

    @LayoutRes
    public abstract int getLayout();

    public int getViewType() {
        return getLayout();
    }

    public abstract void bind(@NonNull VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    public void unbind(@NonNull VH viewHolder) {
        viewHolder.unbind();
    }

    public void onViewAttachedToWindow(@NonNull VH viewHolder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH viewHolder) {
    }

    /** Whether other shows the same content as this item, so its row needs no new bind. */
    public boolean hasSameContentAs(@NonNull Item other) {
        return equals(other);
    }

    /** Asks the adapter showing this item to bind it again. */
    public void notifyChanged() {
        if (parentObserver != null) {
            parentObserver.onItemRangeChanged(this, 0, 1);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Item has one position, asked for " + position);
        }
        return this;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
        parentObserver = observer;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver observer) {
        if (parentObserver == observer) {
            parentObserver = null;
        }
    }
}
