/*
 * Lays out the browse list vertically with full-width rows. Once a layout completes while the
 * fragment has a pending reset, it clears that flag and triggers impression tracking.
 */
package com.app.tgtg.activities.main.fragments.browse.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storelist.BrowseListFragment

class BrowseListLayoutManager(private val adapter: BrowseListFragment) :
    LinearLayoutManager(adapter.requireContext()) {
    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT
    )
    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (adapter.pendingReset) {
            val lastPosition = findLastVisibleItemPosition()
            val totalItemCount = lastPosition - findFirstVisibleItemPosition() + 1
            // When nothing is visible, the positions are -1, so it returns early and the reset
            // stays pending until a later layout shows rows.
            if(lastPosition < 0 || totalItemCount <= 0) return
            adapter.pendingReset = false
            adapter.trackImpressions()
        }
    }
}
