/*
 * Lays out manufacturer items in a vertical list and records the furthest visible position on the
 * fragment. While a load is pending, it calls loadMore after a layout that shows at least one row.
 * Children default to full width and wrap their content height.
 */
package com.app.tgtg.activities.main.fragments.manufacturers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.manufacturer.ui.ItemListFragment

class ManufacturerPagingLayoutManager(
    context: Context,
    private val manufacturerPaging: ItemListFragment,
) : LinearLayoutManager(context) {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        // Runs before the pendingLoad check, so the furthest position is updated on every layout.
        // For example, layouts ending at 4 and then 9 leave maxPosition at 9.
        if (findLastVisibleItemPosition() > manufacturerPaging.maxPosition) {
            manufacturerPaging.maxPosition = findLastVisibleItemPosition()
        }
        if (!manufacturerPaging.pendingLoad) return
        if (findLastVisibleItemPosition() >= 0) {
            val end = findLastVisibleItemPosition()
            val start = findFirstVisibleItemPosition()
            val visibleCount = end - start + 1
            if (visibleCount > 0) {
                // The flag is cleared before loadMore, so the next layout doesn't request the same
                // load again.
                manufacturerPaging.pendingLoad = false
                manufacturerPaging.loadMore()
            }
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // force any child view to match_parent by default
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }
}
