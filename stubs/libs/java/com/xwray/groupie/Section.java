// Stands in for Groupie's Section (com.github.lisawray.groupie, not served by Maven Central): a group
// made of an optional header group followed by child groups, all shown as one flat run of items.
// Changes in the header or any child are passed on to the section's own observers, offset to
// positions within the section.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This stub supports only a header. Groupie's Section also offers a footer, a placeholder for an
 * empty section, hide-when-empty and a diff-based update, none of which exist here.
 */
public class Section implements Group, GroupDataObserver {

    @Nullable
    private Group headerGroup;
    private final List<Group> children = new ArrayList<>();
    private final List<GroupDataObserver> observers = new ArrayList<>();

    public Section() {
        this(null, Collections.<Group>emptyList());
    }

    public Section(@Nullable Group header) {
        this(header, Collections.<Group>emptyList());
    }

    public Section(@Nullable Group header, @NonNull Collection<? extends Group> children) {
        this.headerGroup = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
        for (Group child : children) {
            child.registerGroupDataObserver(this);
            this.children.add(child);
        }
    }

    @Nullable
    public Group getHeader() {
        return headerGroup;
    }

    /** Replaces the header; null removes it. */
    public void setHeader(@Nullable Group header) {
        // Here a null header removes the header. Groupie's setHeader rejects null and offers
        // removeHeader() for that.
        int oldCount = headerCount();
        if (headerGroup != null) {
            headerGroup.unregisterGroupDataObserver(this);
        }
        headerGroup = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
        notifyRemoved(0, oldCount);
        notifyInserted(0, headerCount());
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyInserted(start, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
            children.add(group);
            count += group.getItemCount();
        }
        notifyInserted(start, count);
    }

    /** Removes every child group; the header stays. */
    public void clear() {
        int start = headerCount();
        int count = getItemCount() - start;
        for (Group child : children) {
            child.unregisterGroupDataObserver(this);
        }
        children.clear();
        notifyRemoved(start, count);
    }

    /** Asks the adapter to bind every item of this section again. */
    public void notifyChanged() {
        int count = getItemCount();
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeChanged(this, 0, count);
        }
    }

    /**
     * Position of the first item of group (the header, a child, or a group nested in a child
     * section) within this section, or -1 if the group is not in it.
     */
    public int getPosition(@NonNull Group group) {
        int offset = 0;
        for (Group part : parts()) {
            if (part == group) {
                return offset;
            }
            if (part instanceof Section) {
                int nested = ((Section) part).getPosition(group);
                if (nested >= 0) {
                    return offset + nested;
                }
            }
            offset += part.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group part : parts()) {
            count += part.getItemCount();
        }
        return count;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (Group part : parts()) {
            int count = part.getItemCount();
            if (position < offset + count) {
                return part.getItem(position - offset);
            }
            offset += count;
        }
        throw new IndexOutOfBoundsException("Section has " + offset + " items, asked for " + position);
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getPosition(group);
        if (offset >= 0) {
            notifyInserted(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getPosition(group);
        if (offset >= 0) {
            notifyRemoved(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getPosition(group);
        if (offset >= 0) {
            for (GroupDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(this, offset + positionStart, itemCount);
            }
        }
    }

    private int headerCount() {
        return headerGroup == null ? 0 : headerGroup.getItemCount();
    }

    private List<Group> parts() {
        if (headerGroup == null) {
            return children;
        }
        List<Group> parts = new ArrayList<>(children.size() + 1);
        parts.add(headerGroup);
        parts.addAll(children);
        return parts;
    }

    private void notifyInserted(int positionStart, int itemCount) {
        if (itemCount > 0) {
            for (GroupDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeInserted(this, positionStart, itemCount);
            }
        }
    }

    private void notifyRemoved(int positionStart, int itemCount) {
        if (itemCount > 0) {
            for (GroupDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeRemoved(this, positionStart, itemCount);
            }
        }
    }
}
