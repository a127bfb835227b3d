/*
 * Reloads the owning fragment's items whenever a swipe-to-refresh gesture fires.
 */
package app.manufacturer.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(
    private val owner: ItemListFragment,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        with(owner) { refreshItems() }
    }
}
