/*
 * Lays out search results in a vertical list. After the first layout that shows at least one row,
 * it clears the fragment's firstLoad flag and triggers impression tracking once. Children default
 * to full width and wrap their content height.
 */
package com.app.tgtg.activities.main.fragments.discover

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover3.SearchFragment

class SearchPagingLayoutManager(
    context: Context,
    private val searchPaging: SearchFragment,
) : LinearLayoutManager(context) {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        // Once firstLoad is false, every later layout returns here and skips tracking.
        if (!searchPaging.firstLoad) return
        // The position is -1 (NO_POSITION) when no child is visible, such as for an empty list, so
        // nothing is tracked then.
        if(findLastVisibleItemPosition() >= 0) {
            val end = findLastVisibleItemPosition()
            val start = findFirstVisibleItemPosition()
            val visibleCount = end - start + 1
            if(visibleCount > 0){
                searchPaging.firstLoad = false
                SearchFragment.trackImpressions(searchPaging)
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
