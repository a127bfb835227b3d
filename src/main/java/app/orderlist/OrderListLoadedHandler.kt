/*
 * Handles a loaded list of monthly groups. It always clears the activity's loading state first. A
 * non-empty list is pushed into the adapter, the list is shown, the error view is hidden, and the
 * bottom bar shows the stored saved-bag total. An empty list with no recorded error posts a
 * SubmitAction carrying the no-op action to the view model's UI actions.
 */
package app.orderlist

import android.view.View
import app.event.Event
import app.adapter.DataItem
import com.app.tgtg.model.remote.MonthlyOrders
import app.prefs.PrefsStore
import app.model.UiAction
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.Order

class OrderListLoadedHandler(private val activity: OrderListActivity) : (List<DataItem<MonthlyOrders>>) -> Unit {
    override fun invoke(orderList: List<DataItem<MonthlyOrders>>) {
        activity.clearLoadingState()
        if (orderList.isNotEmpty()) {
            activity.adapter.updateItems(orderList)
            activity.binding.apply {
                rvOrders.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                rvOrders.visibility = View.VISIBLE
                bottomNav.tvTotalNumber.text = PrefsStore.impact.magicBagCount.toString()
            }
        } else {
            if (activity.viewModel.error == null) {
                activity.viewModel.uiActions.value = Event(UiAction.SubmitAction(EmptyUnitAction))
            }
        }
    }
}
