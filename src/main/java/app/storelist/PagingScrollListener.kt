/*
 * Drives paging for BrowseListFragment: it logs impressions on noticeable scrolls, and when asked
 * for a page it stores that page, posts a ListAndStarTask and fetches the page within the chosen
 * radius.
 */
package app.storelist

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import app.async.ListAndStarTask
import app.prefs.PrefsStore

class PagingScrollListener(
    private val browseList: BrowseListFragment,
    footerAdapter: im.a_2<km.a_2<*, *>>
) : om.a_2(footerAdapter) {


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only moves of more than 10 pixels trigger tracking: a dy of 5 is ignored, while -11
        // tracks.
        if (dy < -10 || dy > 10) {
            browseList.trackImpressions()
        }
    }

    // called when the next page has to be loaded
    override fun d(newPage: Int) {
        browseList.apply {
            page = newPage
            Handler().post(
                ListAndStarTask(
                    newPage,
                    1,
                    browseList
                )
            );
            getSearchViewModel().fetchListItems(
                page,
                PrefsStore.customSelectedRadius
            )
        }
    }
}
