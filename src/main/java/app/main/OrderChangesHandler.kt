/*
 * Reacts to a pair of order lists. The second list drives popups about changed collections, and
 * the first list is handed to the activity afterwards. Manufacturer orders are dropped first. Time
 * changes show one popup for a single order or a generic one for several. State changes show a
 * popup only when no purchase popup is open and no refresh is flagged. Each popup path logs a
 * screen event, and the activity's order state is always updated at the end.
 */
package app.main

import app.analytics.AnalyticsEvent
import app.auth3.PickupTimeUtils
import app.binding.PopupMenuBinding
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Order

class OrderChangesHandler(private val activity: MainActivity) : (Pair<List<Order>, List<Order>>) -> Unit {
    override fun invoke(orders: Pair<List<Order>, List<Order>>) {
        // An open purchase popup gets a freshly inflated menu view whose close icon is wired to
        // MainActivityClickListener with code 1.
        if (activity.isPurchasePopupVisible) {
            val popupBinding = PopupMenuBinding.inflate(activity.layoutInflater)
            activity.setPopupView(popupBinding.root)
            popupBinding.ivCloseIcon.setOnClickListener(MainActivityClickListener(activity, 1))
        }
        
        // Both change filters below use this list, so manufacturer orders never trigger a popup.
        val activeOrders = orders.second.filter { "MANUFACTURER" != it.orderType }
        val timeChangedOrders = activeOrders.filter { it.hasCollectionTimeChanged }
        val stateChangedOrders = activeOrders.filter { it.hasCollectionStateChanged }

        if (timeChangedOrders.isNotEmpty()) {
            // Set before any popup is built. The state-change check below then skips its popup in
            // the same call, as long as isRefreshing reads back this value.
            activity.viewModel.isRefreshing = true
            if (timeChangedOrders.size == 1) {
                val order = timeChangedOrders[0]
                val onConfirm = OrderSelectionAction(activity, timeChangedOrders)
                val onCancel = CollectionTimeChangedAction(activity)
                
                val interval = order.pickupInterval
                // With no pickup interval no popup appears, but isRefreshing stays true and the
                // screen event below is still logged.
                if (interval != null) {
                    // The day is "today" or "tomorrow" in lowercase, or else the interval
                    // formatted by formatPickupInterval.
                    val day = when {
                        PickupTimeUtils.isToday(interval.intervalStart) -> activity.getString(R.string.generic_collection_time_label_today).lowercase()
                        PickupTimeUtils.isTomorrow(interval.intervalStart) -> activity.getString(R.string.generic_collection_time_label_tomorrow).lowercase()
                        else -> PickupTimeUtils.formatPickupInterval(activity, interval, null, false)
                    }
                    val timeRange = PickupTimeUtils.formatPickupTimeRange(activity, interval)
                    // The format arguments go in this order: item name, time range, day.
                    val message = activity.getString(R.string.collection_changed_popup_body_time).format(order.itemName, timeRange, day)

                    val builder = ConfirmPopupBuilder(activity)
                    builder.setTitle(R.string.collection_changed_popup_title_time_single)
                    builder.description = message
                    builder.setPositiveText(R.string.collection_changed_primary_action_yes)
                    builder.negativeAction = ZeroArgLambda(onConfirm)
                    builder.setNegativeText(R.string.collection_changed_secondary_action_cancel)
                    builder.setPositiveAction(onCancel)
                    builder.focusable = true
                    builder.fadeIn = true
                    builder.build()
                }
            } else {
                // For two or more changed orders the message is generic and names no item.
                var onConfirm = OpenOrderListAction(activity)
                var onCancel = ClearPendingFlagAction(activity)
                activity.showAlertPopup(
                    R.string.collection_changed_popup_title_time_multi,
                    R.string.collection_changed_popup_body_multi_time,
                    R.string.collection_changed_primary_action_go_to_reservations,
                    onConfirm
                )
            }
            // Logged even when the single-order branch showed nothing because the interval was
            // null.
            activity.viewModel.analyticsTracker.logEvent2(AnalyticsEvent.SCREEN_COLLECTION_TIME_CHANGED)
        }

        if (stateChangedOrders.isNotEmpty() && !activity.isPurchasePopupVisible && !activity.viewModel.isRefreshing) {
            activity.viewModel.isRefreshing = true
            // The choice uses all active orders, not just changed ones. For example, two active
            // orders with one state change get the multi-order popup.
            if (activeOrders.size == 1) {
                var onConfirm = SeeOrderAction(activity, activeOrders)
                var onCancel = ResetPendingFlagAction(activity)
                activity.showAlertPopup(
                    R.string.collection_changed_popup_title_state,
                    R.string.collection_changed_popup_body_state,
                    R.string.collection_changed_primary_action_go_to_reservation,
                    onConfirm
                )
            } else {
                var onConfirm = OpenOrderListThenClearAction(activity)
                var onCancel = DismissPendingFlagAction(activity)
                activity.showAlertPopup(
                    R.string.collection_changed_popup_title_state_multi,
                    R.string.collection_changed_popup_body_multi_state,
                    R.string.collection_changed_primary_action_go_to_reservations,
                    onConfirm
                )
            }
            // The logged count is activeOrders.size, which can exceed the number of changed
            // orders.
            activity.viewModel.analyticsTracker.logEventWithValue(
                AnalyticsEvent.SCREEN_ORDER_CHANGED_ALERT,
                "Order_Changed_Count",
                activeOrders.size
            )
        }

        // Runs whether or not any popup was shown.
        activity.updateOrders(orders.first)
        activity.refreshOrders()
        // hasLoaded is cleared and isPaused is set on every call; isFirstLoad is cleared only
        // while searching.
        activity.viewModel.hasLoaded = false
        activity.viewModel.isPaused = true
        if (activity.viewModel.isSearching) {
            activity.viewModel.isFirstLoad = false
        }
    }
}
