/*
 * Passes UI actions on to the activity. Any SubmitAction is replaced by a new one whose action
 * logs the first-bag event and launches discover, so the incoming action's payload is not used.
 */
package app.orderlist

import app.model.UiAction
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew

class OrderListErrorHandler(private val activity: OrderListActivity, private val viewModel: OrderListViewModelNew) : (UiAction) -> Unit {
    override fun invoke(error: UiAction) {
        if (error is UiAction.SubmitAction) {
            activity.handleAction(UiAction.SubmitAction(
                FirstBagTrackingAction(
                    activity,
                    viewModel
                )
            ))
        } else {
            activity.handleAction(error)
        }
    }
}
