/*
 * Loads one month of orders through the paging cursor (nextPageYear, nextPageMonth), saves the
 * returned magic bag count into the stored impact, publishes the orders as list items and moves
 * the cursor on. On failure it rebuilds month groups from cached orders or posts a retry or submit
 * UI action. The loading flags are reset in every case.
 */
package app.orderlist

import app.event.Event
import app.adapter.DataItem
import app.model.UiAction
import app.prefs.PrefsStore
import app.time.parseTimeMillis
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew
import com.app.tgtg.model.remote.MonthlyOrders
import com.app.tgtg.model.remote.order.OrderState
import java.net.UnknownHostException
import java.util.Calendar
import kotlin.coroutines.cancellation.CancellationException

suspend fun OrderListViewModelNew.fetchListItems() {
    try {
        val result = runCatching {
            val data = orderRepository.fetchMonthlyOrders(nextPageYear, nextPageMonth)
            val magicBag = data.magicBagCount
            val impact = PrefsStore.impact
            // A missing count is stored as 0 rather than left at its old value.
            impact.magicBagCount = magicBag ?: 0
            PrefsStore.saveImpact(impact)
            val orders = data.monthlyOrders.orEmpty()
            val items = orders.map { DataItem(it, 1) }
            this.orders.value = Event(items)
            // An empty page ends paging and leaves the cursor where it was.
            if (orders.isNullOrEmpty()) {
                hasMore = false
            } else {
                // A null hasMore counts as no more pages.
                hasMore = data.hasMore ?: false
                nextPageYear = data.nextPageYear
                nextPageMonth = data.nextPageMonth
            }
        }
        // runCatching also catches coroutine cancellation, so it is rethrown here; the finally
        // block still clears the loading flags.
        result.onFailure { error ->
            if (error is CancellationException) throw error
            // Fall back to the orders that are already stored locally
            val cachedList = orderRepository.getCachedOrders()
            if (cachedList.isNullOrEmpty()) {
                // A host lookup failure (no network) gets RetryAction; any other error gets a
                // SubmitAction with an empty lambda.
                val action = if (error is UnknownHostException) {
                    UiAction.RetryAction
                } else {
                    UiAction.SubmitAction { }
                }
                uiActions.value = Event(action)
            } else {
                // The cache is shown only while nextPageMonth is null; otherwise the failure
                // leaves the list and UI actions untouched.
                if (nextPageMonth == null) {
                    val grouped = cachedList.groupBy { order ->
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = parseTimeMillis(order.timeOfPurchase)
                        // Calendar.MONTH is zero-based, so a purchase in March gives 2, and the
                        // key becomes (year, 3).
                        Pair(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
                    }
                    val months = grouped.map { (date, ordersInMonth) ->
                        MonthlyOrders(
                            yearPurchased = date.first,
                            monthPurchased = date.second,
                            orders = ordersInMonth,
                            magicBagCount = ordersInMonth.count {
                                // Only ACTIVE, REDEEMED and UNREDEEMED orders count toward a
                                // month's bag total.
                                it.state == OrderState.ACTIVE ||
                                        it.state == OrderState.REDEEMED ||
                                        it.state == OrderState.UNREDEEMED
                            }
                        )
                    }
                    // groupBy keeps keys in first-seen order, so months follow the cache order and
                    // are not sorted.
                    orders.value = Event(months.map { DataItem(it, 1) })
                }
            }
        }
    } finally {
        isLoading = false
        loadingState.value = false
    }
}
