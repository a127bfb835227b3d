/*
 * Requests the next page when the list is scrolled to its end. If nothing is loading, more pages
 * exist and the last item is visible, it sets isLoading and posts getOrders(currentPage) to the
 * main thread.
 */
package app.orderlist

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity

class OrderListScrollListener(private val activity: OrderListActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = activity.layoutManager.itemCount
        val visibleItemCount = activity.layoutManager.childCount
        val firstVisibleItemPositions = activity.layoutManager.findFirstVisibleItemPosition()

        with(activity.viewModel) {
            // Example: with 20 items, 5 on screen and the first visible at 15, 5 + 15 reaches 20
            // and a load starts.
            if (!isLoading && hasMore && visibleItemCount + firstVisibleItemPositions >= totalItemCount) {
                if (firstVisibleItemPositions >= 0 && !isLoading) {
                    // isLoading is set before the posted call runs, so later scroll events fail
                    // the check above and queue no duplicate request.
                    isLoading = true
                    Handler(Looper.getMainLooper()).post {
                        getOrders(currentPage)
                    }
                }
            }
        }
    }
}
