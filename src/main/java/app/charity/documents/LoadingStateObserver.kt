package app.charity.documents

import android.content.Intent
import androidx.lifecycle.Observer
import app.time.parseTimeMillis
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState

/**
 * Observers of the delivery order screen and the purchase success screen, picked by [kind]:
 * 5 shows the loaded delivery order ([AlmeZaActivity]); 6 hands a share intent to the system
 * ([PurchaseSuccessActivity]).
 */
class LoadingStateObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            5 -> {
                val activity = target as AlmeZaActivity
                val order = value as? Order ?: return
                activity.getLoadingPopup().hide()
                val firstLoad = activity.lastStateName == null
                activity.orderState = order.state
                activity.lastStateName = order.state.name
                // Cancelling is offered while the order is active and its cancel deadline lies ahead.
                if (order.state == OrderState.ACTIVE && parseTimeMillis(order.cancelUntil) > System.currentTimeMillis()) {
                    activity.enableSwipe()
                } else {
                    activity.disableSwipe()
                }
                activity.showOrder(order)
                if (firstLoad) activity.trackOrderScreen(activity.lastStateName)
            }
            else -> {
                val activity = target as PurchaseSuccessActivity
                val intent = value as? Intent ?: return
                activity.startActivity(intent)
            }
        }
    }
}
