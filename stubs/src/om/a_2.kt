// Stands in for FastAdapter's EndlessRecyclerOnScrollListener under its short name om.a_2: calls
// d(page) with the next page when the list scrolls near its end. The footer section's rows are
// not counted. Fields as the callers reset them: b = rows seen at the last load, c = loading,
// i = current page.
package om

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class a_2(private val footer: im.a_2<*>) : RecyclerView.OnScrollListener() {
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var i = 0
    val currentPage: Int get() = i
    private var threshold = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val footerRows = footer.size()
        val first = layoutManager.findFirstVisibleItemPosition()
        if (threshold == RecyclerView.NO_POSITION) {
            threshold = layoutManager.findLastVisibleItemPosition() - first - footerRows
        }
        val visible = recyclerView.childCount - footerRows
        val total = layoutManager.itemCount - footerRows
        if (c && total > b) {
            c = false
            b = total
        }
        if (!c && total - visible <= first + threshold) {
            i++
            d(i)
            c = true
        }
    }

    /** Load page [page]. */
    abstract fun d(page: Int)
}
