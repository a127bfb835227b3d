package app.orders.ui

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.orders.ui2.OrderView
import app.time.parseTimeMillis
import com.adyen.checkout.issuerlist.ViewStateObserver
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import kotlinx.coroutines.runBlocking

/**
 * Shows the loaded order: its modules in the list, and for an active order the bottom sheet to
 * collect it, enabled once the collection window opens.
 */
class OrderObserver(private val activity: OrderActivity) : Observer<Order> {
    override fun onChanged(value: Order) = with(activity) {
        // An order not redeemed in time asks whether it was collected: the order branch of the screen's own observer.
        if (value.state == OrderState.NOT_REDEEMED) return@with ViewStateObserver(3, this).onChanged(value)
        loader.hide()
        cleanupHelper.dismiss()
        orderState = value.state
        state = value.state.name

        val modules = ArrayList<OrderView>()
        modules.add(redeemHandler)
        if (value.canBeRated || value.isRated) modules.add(popupHandler)
        if (value.state == OrderState.ACTIVE) {
            modules.add(notificationHandler)
            modules.add(collectHandler)
        }
        // A redeemed charity order links its pickup document once the server has made it.
        if (value.state == OrderState.REDEEMED && value.additionalOrderInformation?.pickupDocumentHasBeenGenerated == true) {
            runBlocking { viewModel.fetchPickupDocumentUrl(value.orderId) }?.let { redeemHandler.setCharityPickupDocumentUrlAndShowLink(it) }
        }
        modules.forEach { it.bindOrder(value) }
        val list = findCachedView(R.id.rvOrder) as RecyclerView
        if (list.adapter == null) {
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = analytics
        }
        analytics.setModules(modules)

        autoCollectTimer?.cancel()
        autoRedeemTimer?.cancel()
        val collect = findCachedView(R.id.bottomSheetCollect) as LinearLayout
        if (value.state == OrderState.ACTIVE) {
            collect.visibility = View.VISIBLE
            orderRedeemer.visibility = View.GONE
            tapToCollectBtn.isEnabled = false
            val untilStart = parseTimeMillis(value.pickupInterval?.intervalStart) - System.currentTimeMillis()
            if (untilStart > 0) {
                autoCollectTimer = CollectionCountdownTimer(untilStart, this).start()
            }
            autoRedeemTimer = OrderCollectionTimer(untilStart.coerceAtLeast(0), this, value).start()
            swipeActive = untilStart <= 0
        } else {
            collect.visibility = View.GONE
            swipeActive = false
        }
        if (waitingForOrder) {
            trackScreen(state, swipeActive)
        }
    }
}
