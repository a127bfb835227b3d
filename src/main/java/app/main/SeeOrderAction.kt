/*
 * For the first order in the list, logs a see-order analytics event, opens that order through
 * Navigator and clears isRefreshing. The list must not be empty.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Order
import app.analytics.AnalyticsEvent
import app.navigation.Navigator

class SeeOrderAction(private val activity: MainActivity, private val orders: List<Order>) : () -> Unit {
override fun invoke() {
    val order = orders[0]
    // Manufacturers_Item is true only when orderType equals MANUFACTURER. Source is always the
    // state-changed popup.
    activity.viewModel.trackEvent(
        AnalyticsEvent.ACTION_SEE_ORDER,
        mapOf(
            "Source" to "State_Changed_Popup",
            "Manufacturers_Item" to ("MANUFACTURER" == order.orderType),
            "Item_Type" to order.orderTypeMappedToItemTypeForTracking()
        )
    )
    Navigator.openOrder(activity.navigator.activity, order, null)
    activity.viewModel.isRefreshing = false
}
}
