/*
 * Reacts to a CancelOrderState by its ordinal. Ordinals 0 and 1 do nothing. Ordinal 2 sends three
 * analytics events about the view model's current order and then opens that order. Any other
 * ordinal, including a null state (whose ordinal is null and so matches only else), reports an
 * error through NetworkUtils.
 */
package app.main

import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import app.navigation.Navigator
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.order.CancelOrderState

class CancelOrderStateHandler(private val activity: MainActivity) : (CancelOrderState?) -> Unit {
    override fun invoke(state: CancelOrderState?) {
        when (state?.ordinal) {
            0, 1 -> return
            2 -> {
                // With no current order, nothing is tracked or opened.
                val order = activity.viewModel.currentOrder ?: return
                // Manufacturers_Item is true only when orderType is exactly "MANUFACTURER"; the
                // same two properties are reused in the next event.
                val props = arrayOf(
                    Pair("Manufacturers_Item", "MANUFACTURER" == order.orderType),
                    Pair("Item_Type", order.orderTypeMappedToItemTypeForTracking())
                )
                activity.viewModel.trackEvent(AnalyticsEvent.OTHER_PURCHASE_CANCELLED, mapOf(*props))
                
                val trackProps = arrayOf(
                    Pair("Source", "Collection_Time_Changed_Popup"),
                    Pair("Manufacturers_Item", "MANUFACTURER" == order.orderType),
                    Pair("Item_Type", order.orderTypeMappedToItemTypeForTracking())
                )
                activity.viewModel.trackEvent(AnalyticsEvent.ACTION_SEE_ORDER, mapOf(*trackProps))
                
                activity.viewModel.trackEvent(AnalyticsEvent.BRAZE_CORE_PURCHASE_CANCELLED, mapOf(*arrayOf(
                    Pair("Store_Name", order.storeNameAndBranch)
                )))
                
                // Navigation happens only after all three events have been handed to trackEvent.
                Navigator.openOrder(activity.navigator.activity, order, null)
            }
            else -> NetworkUtils.reportError(activity, Throwable())
        }
    }
}
