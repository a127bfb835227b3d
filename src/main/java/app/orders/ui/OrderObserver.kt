package app.orders.ui

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.adyen.checkout.issuerlist.ViewStateObserver
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState

/**
 * Shows the loaded order through the order branch of the screen's own observer, which sets the cards, the cancel
 * button and its words, the sheet, the screen's result and the tracking for each state. Adds what that branch lacks:
 * a rated order's card, the status card of an order whose pickup is over but which can still be collected, and the
 * collect sheet, shown while the order is active.
 */
class OrderObserver(private val activity: OrderActivity) : Observer<Order> {
    override fun onChanged(value: Order) = with(activity) {
        loader.hide()
        ViewStateObserver(3, this).onChanged(value)
        // A rated order's card asks whether the user would buy it again.
        if (value.state == OrderState.REDEEMED && value.isRated && !value.canBeRated) {
            moduleAdapter.setModules(moduleAdapter.views + popupHandler)
        }
        if (value.state == OrderState.UNREDEEMED) moduleAdapter.setModules(listOf(redeemHandler))
        (findCachedView(R.id.bottomSheetCollect) as LinearLayout).visibility =
            if (value.state == OrderState.ACTIVE) View.VISIBLE else View.GONE
    }
}
