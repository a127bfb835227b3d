/*
 * Listens to scrolling of the SearchFragment browse list: the superclass's onScrolled runs first,
 * then larger vertical scrolls trigger impression tracking, and each page request is recorded on
 * the fragment.
 */
package app.discover3

import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefsStore

class BrowseScrollListener(private val fragment: SearchFragment, paginator: im.a_2<km.a_2<*, *>>) : om.a_2(paginator) {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        // Scrolls of 10 pixels or less in either direction skip impression tracking.
        if (dy < -10 || dy > 10) {
            SearchFragment.trackImpressions(fragment)
        }
    }

    // Called with the page to load; only the first page is fetched here
    override fun d(currentPage: Int) {
        fragment.currentPage = currentPage
        if (currentPage == 1) {
            fragment.searchViewModel.fetchListItems(currentPage, PrefsStore.customSelectedRadius)
        }
    }
}
