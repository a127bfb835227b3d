package app.storelist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.tgtg.R

/** Pull to refresh on the browse list: reloads it from page 1 and stops the spinner. */
class SwipeRefreshListener(private val fragment: BrowseListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.lastRefreshMillis = System.currentTimeMillis()
        fragment.resetList()
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }
}
