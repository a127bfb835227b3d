/*
 * Lays out favorites in a vertical list. While the fragment has a pending load, it calls loadMore
 * after the first layout that shows at least one row. Children default to full width and wrap
 * their content height.
 */
package com.app.tgtg.activities.main.fragments.favorites

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.favorites.FavoritesFragment

class FavoritesPagingLayoutManager(
    context: Context,
    private val favoritesPaging: FavoritesFragment,
) : LinearLayoutManager(context) {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        // Without a pending load, the layout only does the normal measuring and placing.
        if (!favoritesPaging.pendingLoad) return
        if (findLastVisibleItemPosition() >= 0) {
            val end = findLastVisibleItemPosition()
            val start = findFirstVisibleItemPosition()
            val visibleCount = end - start + 1
            if (visibleCount > 0) {
                // The flag is cleared before loadMore so that layouts during the load don't
                // request the same page again.
                favoritesPaging.pendingLoad = false
                favoritesPaging.loadMore()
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
