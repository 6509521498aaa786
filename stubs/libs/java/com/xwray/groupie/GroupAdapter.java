// Stands in for Groupie's GroupAdapter (com.github.lisawray.groupie, not served by Maven Central): a
// RecyclerView adapter over a list of top-level groups, shown as one flat list of their items. Each
// item's layout is its view type; changes reported by the groups become RecyclerView notifications.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {

    private final List<Group> groups = new ArrayList<>();
    @Nullable
    private OnItemClickListener onItemClickListener;
    // The item whose view type RecyclerView asked for last: the one it is about to create a holder for.
    @Nullable
    private Item lastItemForViewType;

    // Only a tap listener exists here. Groupie's adapter also offers a long-click listener, which
    // this stub lacks.
    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        groups.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
            groups.add(group);
            count += group.getItemCount();
        }
        notifyItemRangeInserted(start, count);
    }

    public void clear() {
        int count = getItemCount();
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyItemRangeRemoved(0, count);
    }

    /** Replaces all top-level groups with newGroups. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        List<Group> replacement = new ArrayList<>(newGroups);
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        for (Group group : replacement) {
            group.registerGroupDataObserver(this);
            groups.add(group);
        }
        // Every update is reported as one full data-set change. Groupie's update diffs the old and
        // new groups with DiffUtil and dispatches separate insert, remove, move and change events,
        // so here all rows rebind without item animations.
        notifyDataSetChanged();
    }

    /**
     * Adapter position of the first item of group (a top-level group or one nested in a top-level
     * section), or -1 if the adapter does not hold it.
     */
    public int getAdapterPosition(@NonNull Group group) {
        int offset = 0;
        for (Group top : groups) {
            if (top == group) {
                return offset;
            }
            if (top instanceof Section) {
                int nested = ((Section) top).getPosition(group);
                if (nested >= 0) {
                    return offset + nested;
                }
            }
            offset += top.getItemCount();
        }
        return -1;
    }

    @NonNull
    public Item getItem(int position) {
        int offset = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (position < offset + count) {
                return group.getItem(position - offset);
            }
            offset += count;
        }
        throw new IndexOutOfBoundsException("Adapter has " + offset + " items, asked for " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        lastItemForViewType = item;
        return item.getViewType();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item item = itemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = getItem(position);
        holder.bind(item, onItemClickListener);
        item.bind(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        Item item = holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        Item item = holder.getItem();
        if (item != null) {
            item.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        Item item = holder.getItem();
        if (item != null) {
            item.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) {
            notifyItemRangeInserted(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) {
            notifyItemRangeRemoved(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) {
            notifyItemRangeChanged(offset + positionStart, itemCount);
        }
    }

    private Item itemForViewType(int viewType) {
        if (lastItemForViewType != null && lastItemForViewType.getViewType() == viewType) {
            return lastItemForViewType;
        }
        for (int position = 0; position < getItemCount(); position++) {
            Item item = getItem(position);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("No item with view type " + viewType);
    }
}
