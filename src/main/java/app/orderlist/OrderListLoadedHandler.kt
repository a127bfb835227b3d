package app.orderlist

import android.view.View
import app.events.Event
import app.model.UiAction
import app.user.UserStore
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.Order

class OrderListLoadedHandler(private val activity: OrderListActivity) : (List<Order>) -> Unit {
    override fun invoke(orderList: List<Order>) {
        // Loading state is cleared for both an empty and a filled result.
        activity.clearLoadingState()
        if (orderList.isNotEmpty()) {
            activity.adapter.updateItems(orderList)
            activity.binding.apply {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                header.magicBagCount.text = UserStore.getUser().magicBagCount.toString()
            }
        } else {
            // An empty result emits a SubmitAction holding a no-op only when no error is set;
            // otherwise nothing is emitted here.
            if (activity.viewModel.error == null) {
                activity.viewModel.uiEvents.emit(
                    Event(
                        UiAction.SubmitAction(EmptyUnitAction)
                    )
                )
            }
        }
    }
}
