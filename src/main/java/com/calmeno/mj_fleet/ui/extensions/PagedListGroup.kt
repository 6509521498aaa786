/*
 * The group keeps no rows of its own. Its count and rows are read from an AsyncPagedListDiffer
 * that holds the current PagedList. After submitList, the differ compares the old and new lists
 * with the id and content checks below. It passes each change to updateCallback, which forwards it
 * to every registered observer with this group as the source. An observer hears only changes
 * reported after it registers.
 */
package com.calmeno.mj_fleet.ui.extensions

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.utils.toPx
import com.xwray.groupie.Group
import com.xwray.groupie.GroupDataObserver
import com.xwray.groupie.Item

/**
 * Groupie group over a PagedList: submitList diffs the new list against the shown one off the main
 * thread and reports the changes to the adapter. Reading a row loads the pages around it; rows not
 * loaded yet show as blank placeholders.
 */
class PagedListGroup<T : Item<*>> : Group {

    /**
     * A plain list, so an observer registered twice hears each change twice, and remove drops one
     * entry.
     */
    private val observers = mutableListOf<GroupDataObserver>()

    /**
     * One shared spacer serves every unloaded row and is built on first use.
     */
    private val placeholder: Item<*> by lazy { SpacerItem(48.toPx()) }

    private val updateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            observers.forEach { it.onItemRangeInserted(this@PagedListGroup, position, count) }
        }

        override fun onRemoved(position: Int, count: Int) {
            observers.forEach { it.onItemRangeRemoved(this@PagedListGroup, position, count) }
        }

        // A move becomes a remove followed by an insert of one row, e.g. 2 to 5 gives remove(2,1)
        // then insert(5,1).
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            observers.forEach {
                it.onItemRangeRemoved(this@PagedListGroup, fromPosition, 1)
                it.onItemRangeInserted(this@PagedListGroup, toPosition, 1)
            }
        }

        // The payload is dropped, so observers receive a plain change.
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            observers.forEach { it.onItemRangeChanged(this@PagedListGroup, position, count) }
        }
    }

    private val differ = AsyncPagedListDiffer(
        updateCallback,
        AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.hasSameContentAs(newItem)
        }).build()
    )

    fun submitList(list: PagedList<T>?) {
        differ.submitList(list)
    }

    override fun getItemCount(): Int = differ.itemCount

    /**
     * A null row is one not loaded yet and becomes the placeholder, so every position up to
     * getItemCount still yields an item.
     */
    override fun getItem(position: Int): Item<*> = differ.getItem(position) ?: placeholder

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        observers.add(observer)
    }

    override fun unregisterGroupDataObserver(observer: GroupDataObserver) {
        observers.remove(observer)
    }
}
