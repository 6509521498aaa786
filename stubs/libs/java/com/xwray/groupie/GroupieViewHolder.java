// Stands in for Groupie's GroupieViewHolder (com.github.lisawray.groupie, not served by Maven
// Central): the RecyclerView holder of one Item's view; it knows its bound item and passes root
// view taps to the adapter's OnItemClickListener.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    private Item item;
    @Nullable
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (item != null && onItemClickListener != null) {
                onItemClickListener.onItemClick(item, view);
            }
        }
    };

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    /** Called by the adapter before the item binds, so a click listener the item sets on its root wins. */
    public void bind(@NonNull Item item, @Nullable OnItemClickListener onItemClickListener) {
        this.item = item;
        this.onItemClickListener = onItemClickListener;
        if (onItemClickListener != null) {
            itemView.setOnClickListener(rootClickListener);
        }
    }

    public void unbind() {
        if (onItemClickListener != null) {
            itemView.setOnClickListener(null);
        }
        onItemClickListener = null;
        item = null;
    }

    @Nullable
    public Item getItem() {
        return item;
    }

    @NonNull
    public View getRoot() {
        return itemView;
    }
}
