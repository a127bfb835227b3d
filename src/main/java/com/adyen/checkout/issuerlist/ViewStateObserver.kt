/*
 * Routes each observed value to one of four screens, picked by the integer `kind` given at
 * construction. Kind 0 passes an issuer list to a spinner view, and kind 1 resets checkout after a
 * 3DS2 component error and tracks it. Kind 2 merges a page of browse results into the list adapter
 * or shows an error, and any other kind binds an `Order` to the order screen. For an order, the
 * state decides which views the adapter shows, how the bottom sheet animates, which countdown
 * timers run and which activity result is set. Both `target` and the incoming value are cast for
 * the chosen branch, so they must match `kind`.
 */
package com.adyen.checkout.issuerlist

import app.analytics.AnalyticsEvent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.k_2
import androidx.appcompat.widget.h2_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.c0_2
import androidx.fragment.app.d0_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.storelist.BrowseListFragment
import browse.InfoTextItem as QuickTipItem
import app.ui.callbacks2.CheckoutFragment
import com.adyen.checkout.components.ComponentError
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import app.ui.ErrorPopupBuilder
import extensions.ViewExtensions
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.model.UiAction
import listitems.ListHeaderItem
import androidx.lifecycle.Lifecycle
import app.auth3.AnimationEndListener
import app.auth3.AnimationListenerAdapter
import app.orders.ui.BottomSheetHeightListener
import app.orders.ui.BottomSheetToggleListener
import app.orders.ui.CollectionCountdownTimer
import app.orders.ui.RedeemerCallback
import app.orders.ui.ShowSheetLambda
import app.orders.ui.ViewActionRunnable
import app.orders.ui.CancelUnredeemedAction
import app.orders.ui.ConfirmUnredeemedAction
import app.orders.ui.OrderCollectionTimer
import app.orders.ui2.OrderView
import app.orders.ui2.OrderStatusView
import app.prefs.PrefsStore
import review.RedeemedOrderTracker
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The match between `kind` and `target` is not checked when the observer is built, so a wrong
 * pairing only fails with a ClassCastException on the first emission: 0 needs the spinner view, 1
 * a CheckoutFragment, 2 a BrowseListFragment and any other value an OrderActivity.
 */
class ViewStateObserver(val kind: Int, val target: Any?) : Observer<Any?> {

    /**
     * The list casts below are unchecked because generic types are erased, so a list with the
     * wrong element type gets past the cast and fails later, where its elements are used.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Issuer list updates
            0 -> (target as IssuerListSpinnerView<*, *>).onIssuersChanged(value as List<IssuerModel>)
            // 3DS2 component errors during checkout
            1 -> {
                val fragment = target as CheckoutFragment
                val error = value as ComponentError
                // Checkout state is cleared before logging and tracking, so the fragment is left
                // with no current action even if one of the later calls throws.
                fragment.checkoutViewModel.reset()
                fragment.setCurrentAction(null)
                val exception = error.exception
                NetworkUtils.logException(exception)
                val model = fragment.checkoutViewModel
                val d = AnalyticsEvent.CORE_PURCHASE_ERROR
                // The purchase-error event has two properties: a fixed "Type" of "3DS2" and the
                // component's own error message.
                model.trackEvent(d, mapOf("Type" to "3DS2", "Message" to error.errorMessage))
            }
            // A page of browse list results
            2 -> {
                val browse = target as BrowseListFragment
                val list = value as ArrayList<*>
                (browse.findCachedViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setRefreshing(false)
                // The `!!` throws if the filters repository has no primary value, before any list
                // handling happens.
                val filter = browse.filtersViewModelLazy.value.filtersRepository.primaryValue!!
                val size = list.size
                val s1 = browse.fastAdapter
                // An error is shown only when this page is empty and the adapter also holds
                // nothing; an empty later page while items are already shown goes to the else
                // branch instead.
                if (size == 0 && s1.itemCount == 0) {
                    // With no filter and no search text, the error gets a cancel action; otherwise
                    // it gets an action wrapping the parent-fragment caller.
                    if (!filter.hasAnyFilter() && !filter.hasSearchText()) {
                        browse.showError(UiAction.CancelAction)
                    } else {
                        browse.showError(UiAction.PerformAction(BrowseListFragment.ParentFragmentCaller(browse)))
                    }
                } else {
                    // On the first page the quick tip is added at min(4, size) and the header then
                    // at 0. With 10 results the tip goes to index 4 and the header shifts it to 5;
                    // with 2 results it lands after the last item.
                    if (browse.page == 1) {
                        s1.o()
                        s1.n.f(list as List<km.a_2<*, *>>)
                        s1.n.add(
                            Math.min(4, list.size),
                            QuickTipItem(
                                browse.getString(R.string.item_list_favorite_quicktip),
                                R.drawable.gfx_heart_icon_small
                            )
                        )
                        s1.n.add(0, ListHeaderItem())
                    } else {
                        s1.n.f(list as List<km.a_2<*, *>>)
                    }
                    (browse.findCachedViewById(R.id.rvListItems) as RecyclerView).setVisibility(0)
                    // After the items are added, the list is made visible, the footer adapter is
                    // called, and the error view is set to 8, which is GONE.
                    val n = browse.footerAdapter
                    n.g()
                    (browse.findCachedViewById(R.id.errorView) as GenericErrorView).setVisibility(8)
                }
            }
            // Order updates on the order screen
            else -> {
                val activity = target as OrderActivity
                val order = value as Order?
                activity.cleanupHelper.hide()
                // An order with no state counts as a failed load: a long toast is shown, the
                // activity finishes, and nothing is bound.
                if (order == null || order.state == null) {
                    Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                    activity.finishAfterTransition()
                } else {
                    val adapter = activity.moduleAdapter
                    adapter.order = order
                    val state1 = order.state!!
                    // The state name is stored upper-cased in the default locale; that string is
                    // what trackScreen receives at the end of this branch.
                    val upperState = state1.name.uppercase(Locale.getDefault())
                    activity.state = upperState
                    val storeNameView = activity.findCachedView(R.id.storeNameBottomSheet) as TextView
                    val storeNameAndBranch = order.storeNameAndBranch
                    val itemNameView = activity.findCachedView(R.id.tvBottomsheetItemName) as TextView
                    val itemName = order.itemName
                    // The `!!` on quantity throws for an order with no quantity, even in states
                    // that never show it.
                    val quantity = order.quantity!!
                    NetworkUtils.bindStoreAndItem(activity, storeNameView, storeNameAndBranch, itemNameView, itemName, quantity)
                    // stateChanged is true only when an earlier state exists and differs. The
                    // first emission gives false, ACTIVE then REDEEMED gives true, and REDEEMED
                    // twice gives false. This flag gates the one-time effects below.
                    val stateChanged = activity.orderState != null && order.state != activity.orderState
                    // The state is stored before the `when`, so the next emission is compared
                    // against this one.
                    activity.orderState = order.state
                    val state2 = order.state
                    val views = adapter.views
                    when (state2) {
                        OrderState.ACTIVE -> {
                            // The redeem view is always present; the collect view and quantity
                            // label appear only for non-charity orders, and charity orders hide
                            // the label (8 is GONE).
                            val list = arrayListOf<OrderView>(activity.redeemHandler)
                            if (!activity.viewModel.isCharityOrder) {
                                list.add(activity.collectHandler)
                                val view2 = activity.findCachedView(R.id.tvBottomSheetQuantityLabel) as TextView
                                val string = activity.getString(R.string.order_status_quantity)
                                view2.setText(String.format(string, order.quantity))
                            } else {
                                val view2 = activity.findCachedView(R.id.tvBottomSheetQuantityLabel) as TextView
                                view2.setVisibility(8)
                            }
                            adapter.setViews(list)
                            // The sheet starts one full sheet height below its place and slides up
                            // to it; fillAfter keeps the end position. The runnable is posted to
                            // run 500 ms later, and a second action runs at 1000 ms.
                            val animation: Animation = TranslateAnimation(
                                0.0f, 0.0f,
                                (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).getHeight().toFloat(),
                                0.0f
                            )
                            animation.setDuration(500L)
                            animation.setFillAfter(true)
                            animation.setInterpolator(DecelerateInterpolator())
                            animation.setAnimationListener(
                                AnimationListenerAdapter(
                                    ShowSheetLambda(activity),
                                    BottomSheetHeightListener(activity)
                                )
                            )
                            Handler(Looper.getMainLooper()).postDelayed(ViewActionRunnable(activity, 0, animation), 500L)
                            Handler(Looper.getMainLooper()).postDelayed(k_2(8, activity), 1000L)
                            val millisUntilRedeem: Long
                            val pickupStart: Long
                            val now: Long
                            // The clock reading used for "now" depends on the server-time setting;
                            // pickupStart is converted the same way in both paths.
                            if (NetworkUtils.isServerTimeEnabled(activity)) {
                                val redeemInterval = order.redeemInterval!!
                                millisUntilRedeem = PickupTimeUtils.toMillis(redeemInterval.intervalStart) - PickupTimeUtils.currentTimeMillis()
                                val pickupInterval = order.pickupInterval!!
                                pickupStart = PickupTimeUtils.toMillis(pickupInterval.intervalStart)
                                now = PickupTimeUtils.currentTimeMillis()
                            } else {
                                val redeemInterval = order.redeemInterval!!
                                millisUntilRedeem = PickupTimeUtils.toMillis(redeemInterval.intervalStart) - System.currentTimeMillis()
                                val pickupInterval = order.pickupInterval!!
                                pickupStart = PickupTimeUtils.toMillis(pickupInterval.intervalStart)
                                now = System.currentTimeMillis()
                            }
                            // With pickup starting 30 minutes ahead this is 1,800,000 ms and
                            // pendingFlag is false; once the start has passed the value is zero or
                            // negative and pendingFlag becomes true.
                            val millisUntilPickup = pickupStart - now
                            activity.pendingFlag = millisUntilPickup <= 0L
                            val behavior = activity.bottomsheetBehavior
                            // The peek height is 92 dp, converted to pixels for the sheet
                            // behavior.
                            behavior.setPeekHeight(NetworkUtils.dpToPx(92))
                            // The tooltip is shown once per user, keyed by user id plus a suffix.
                            // The flag is saved as soon as the fade is set up, so closing the
                            // screen during the 1500 ms delay still counts as seen.
                            if (!PrefsStore.userSettings.getBoolean(PrefsStore.currentUserId + "_orderViewTooltipSeen", false)) {
                                val view2 = activity.findCachedView(R.id.tooltip) as LinearLayout
                                view2.setAlpha(0.0f)
                                view2.setVisibility(0)
                                // The tooltip fades from alpha 0 to 1 over 250 ms and moves 16 dp
                                // down.
                                val animator = view2.animate()
                                    .alpha(1.0f)
                                    .yBy(NetworkUtils.dpToPx(16).toFloat())
                                    .setDuration(250L)
                                val listener = AnimationEndListener()
                                listener.onEnd = c0_2(3, activity)
                                animator.setListener(listener).setStartDelay(1500L)
                                PrefsStore.userSettings.edit().putBoolean(PrefsStore.currentUserId + "_orderViewTooltipSeen", true).apply()
                            }
                            // The notification view goes at position 1, under the redeem view,
                            // only when pickup is more than 75 minutes away (4,500,000 ms). At
                            // exactly 75 minutes it is left out. notifyItemInserted keeps the
                            // RecyclerView in step with the list.
                            if (millisUntilPickup > TimeUnit.MINUTES.toMillis(75L)) {
                                val notification = activity.notificationHandler
                                views.add(1, notification)
                                adapter.notifyItemInserted(1)
                            }
                            val canCollect: Boolean
                            // Once pickup has started, the tap-to-collect button is enabled. The
                            // cancelled-info text shows only when the pickup window has not
                            // changed, and the cancel actions with the prolonged help text show
                            // only when it has.
                            if (activity.pendingFlag) {
                                activity.notificationSetupPending = false
                                val q = activity.redeemHandler
                                val showCancelInfo = !order.pickupWindowChanged
                                q.binding.viewCancelledInfoText.setVisibility(if (showCancelInfo) 0 else 8)
                                activity.redeemHandler.setActionsVisible(order.pickupWindowChanged)
                                if (order.pickupWindowChanged) {
                                    val q1 = activity.redeemHandler
                                    q1.binding.viewCancelOrderHelpText.setText(
                                        q1.getContext().getString(R.string.order_cancel_order_prolonged_help_text)
                                    )
                                }
                                (activity.findCachedView(R.id.tapToCollectBtn) as Button).setEnabled(true)
                                val button = activity.findCachedView(R.id.tapToCollectBtn) as Button
                                ViewExtensions.setClickListener(button, BottomSheetToggleListener(activity))
                                (activity.findCachedView(R.id.tapToCollectBtn) as Button)
                                    .setText(activity.getString(R.string.order_bottom_sheet_collection_tap_to_collect))
                                canCollect = true
                            } else {
                                // Before pickup, the cancel actions show while cancelUntil is
                                // still ahead, and the cancelled-info text shows exactly when they
                                // don't.
                                activity.redeemHandler.setActionsVisible(PickupTimeUtils.toMillis(order.cancelUntil) > PickupTimeUtils.currentTimeMillis())
                                val q = activity.redeemHandler
                                val showCancelInfo = !(PickupTimeUtils.toMillis(order.cancelUntil) > PickupTimeUtils.currentTimeMillis())
                                q.binding.viewCancelledInfoText.setVisibility(if (showCancelInfo) 0 else 8)
                                val timer = activity.autoCollectTimer
                                // Both running timers are cancelled and cleared before new ones
                                // start, so a repeat ACTIVE emission does not leave two countdowns
                                // running.
                                timer?.cancel()
                                val timer1 = activity.autoRedeemTimer
                                timer1?.cancel()
                                activity.autoCollectTimer = null
                                activity.autoRedeemTimer = null
                                // The collect timer counts down to pickup start and the redeem
                                // timer to redeem start, each from the millisecond gaps worked out
                                // above.
                                activity.autoCollectTimer = CollectionCountdownTimer(millisUntilPickup, activity).start()
                                activity.autoRedeemTimer = OrderCollectionTimer(millisUntilRedeem, activity, order).start()
                                canCollect = false
                            }
                            // This runs after the pending/not-pending choice, so for charity
                            // orders it overrides it: actions are always shown and both texts are
                            // hidden.
                            if (activity.viewModel.isCharityOrder) {
                                val q = activity.redeemHandler
                                q.setActionsVisible(true)
                                val binding = q.binding
                                binding.viewCancelOrderHelpText.setVisibility(8)
                                binding.viewCancelledInfoText.setVisibility(8)
                            }
                            (activity.findCachedView(R.id.orderRedeemer) as OrderRedeemer)
                                .redeemListener = RedeemerCallback(activity)
                            // swipeActive follows canCollect and is passed to screen tracking at
                            // the end.
                            activity.swipeActive = canCollect
                        }
                        OrderState.REDEEMED -> {
                            if (stateChanged) {
                                // The tracker instance is created on first need with this activity
                                // and then reused; tracking happens only on a real transition into
                                // REDEEMED.
                                if (RedeemedOrderTracker.instance == null) {
                                    RedeemedOrderTracker.instance = RedeemedOrderTracker(activity)
                                }
                                val tracker = RedeemedOrderTracker.instance!!
                                tracker.track(order)
                            }
                            // A rating view is added only for orders that can be rated.
                            val collectionChanged = order.hasCollectionTimeChanged || order.hasCollectionStateChanged
                            val list = arrayListOf<OrderView>(activity.redeemHandler)
                            if (order.canBeRated) {
                                list.add(activity.popupHandler)
                            }
                            adapter.setViews(list)
                            // If collection time or collection state changed, the sheet is
                            // dismissed. Otherwise the list scrolls to the top, the redeemer fades
                            // out over 250 ms with an end action, and the list gets 16 dp side
                            // padding.
                            if (collectionChanged) {
                                activity.dismissSheet()
                            } else {
                                (activity.findCachedView(R.id.rvOrder) as RecyclerView).smoothScrollToPosition(0)
                                val animator = (activity.findCachedView(R.id.orderRedeemer) as OrderRedeemer)
                                    .animate().alpha(0.0f).setDuration(250L)
                                val listener = AnimationEndListener()
                                listener.onEnd = d0_2(3, activity)
                                animator.setListener(listener).start()
                                (activity.findCachedView(R.id.rvOrder) as RecyclerView)
                                    .setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0)
                            }
                            // Result code 130 carries the order id and REDEEMED, and is set only
                            // on the transition.
                            if (stateChanged) {
                                val intent = Intent()
                                intent.putExtra("orderId", activity.viewModel.orderId)
                                intent.putExtra("orderState", OrderState.REDEEMED)
                                activity.setResult(130, intent)
                            }
                            activity.swipeActive = false
                            val additionalOrderInformation = order.additionalOrderInformation
                            if (additionalOrderInformation != null) {
                                val pickupDocumentHasBeenGenerated = additionalOrderInformation.pickupDocumentHasBeenGenerated
                                // The flag is a nullable Boolean, and only an explicit true starts
                                // the fetch.
                                if (pickupDocumentHasBeenGenerated != null && pickupDocumentHasBeenGenerated) {
                                    val model = activity.viewModel
                                    val orderId = order.orderId
                                    // Fetches the charity pickup document URL off the main thread
                                    var fetchedUrl: String? = null
                                    // The screen goes on without waiting; once the fetch has
                                    // finished, the details view is bound again to show the link. A
                                    // null URL leaves the details view unchanged.
                                    activity.lifecycleScope.launch {
                                        fetchedUrl = model.fetchPickupDocumentUrl(orderId)
                                        val documentUrl = fetchedUrl
                                        if (documentUrl != null) {
                                            // It finds the first OrderStatusView in the list
                                            // captured before this branch. It rebinds with the
                                            // adapter's order as read when the fetch ends, which
                                            // can be newer than this emission.
                                            val detailsView = views.firstOrNull { it is OrderStatusView } as OrderStatusView?
                                            detailsView?.setCharityPickupDocumentUrlAndShowLink(documentUrl)
                                            adapter.order?.let { detailsView?.bindOrder(it) }
                                        }
                                    }
                                }
                            }
                        }
                        OrderState.REFUNDED_OR_CANCELLED -> {
                            // Cancelled or refunded orders show only the redeem view.
                            adapter.setViews(arrayListOf<OrderView>(activity.redeemHandler))
                            if (stateChanged) {
                                // On the transition, the sheet slides down by 1.2 times its height
                                // (500 px gives 600 px) and stays there. The slide is posted on
                                // the sheet view, a second action runs 500 ms later, and result
                                // code 123 is set. Without a transition the sheet is simply
                                // hidden.
                                val animation: Animation = TranslateAnimation(
                                    0.0f, 0.0f, 0.0f,
                                    ((activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout)
                                        .getHeight() * 1.2).toFloat()
                                )
                                animation.setDuration(500L)
                                animation.setFillAfter(true)
                                (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout)
                                    .post(ViewActionRunnable(activity, 0, animation))
                                Handler(Looper.getMainLooper()).postDelayed(h2_2(10, activity), 500L)
                                val intent = Intent()
                                intent.putExtra("orderId", activity.viewModel.orderId)
                                intent.putExtra("orderState", OrderState.REFUNDED_OR_CANCELLED)
                                activity.setResult(123, intent)
                            } else {
                                (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).setVisibility(8)
                            }
                            (activity.findCachedView(R.id.rvOrder) as RecyclerView).smoothScrollToPosition(0)
                            (activity.findCachedView(R.id.rvOrder) as RecyclerView)
                                .setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0)
                        }
                        // For NOT_REDEEMED the sheet is hidden, and non-charity orders get a popup
                        // asking whether the order was collected.
                        OrderState.NOT_REDEEMED -> {
                            adapter.setViews(arrayListOf<OrderView>(activity.redeemHandler))
                            (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).setVisibility(8)
                            if (!activity.viewModel.isCharityOrder) {
                                val popup = ErrorPopupBuilder(activity)
                                popup.setTitle(R.string.order_status_unredeemed_popup_title)
                                val builder = SpannableStringBuilder()
                                builder.append(
                                    activity.getString(R.string.order_status_unredeemed_popup_content) + " \n\n"
                                )
                                // StyleSpan(1) is bold. It covers from the length recorded before
                                // the store name to the end of the pickup time, and flag 17 is
                                // SPAN_INCLUSIVE_EXCLUSIVE.
                                val span = StyleSpan(1)
                                val length = builder.length
                                // The store name and the formatted pickup start are joined by a
                                // newline; a null pickup interval passes null to the formatter.
                                val sb = StringBuilder().append(order.storeName).append("\n ")
                                val pickupInterval = order.pickupInterval
                                builder.append(
                                    sb.append(PickupTimeUtils.formatTime(activity, pickupInterval?.intervalStart)).toString()
                                )
                                builder.setSpan(span, length, builder.length, 17)
                                builder.append("\n\n" + activity.getString(R.string.order_status_unredeemed_popup_question))
                                popup.description = SpannedString(builder)
                                popup.setPositiveText(R.string.order_status_unredeemed_popup_collected_positive)
                                popup.setPositiveAction(ConfirmUnredeemedAction(activity))
                                popup.setNegativeText(R.string.order_status_unredeemed_popup_collected_negative)
                                popup.negativeAction = CancelUnredeemedAction(activity)
                                // The popup is built on every emission in this state, not only on
                                // a transition, and it is marked not cancelable.
                                popup.cancelable = false
                                popup.build()
                                val model = activity.viewModel
                                val d = AnalyticsEvent.SCREEN_UNREDEEMED_PROMPT
                                // The unredeemed-prompt screen is tracked only when the popup is
                                // built, so charity orders skip it.
                                model.analyticsTracker.trackScreen(d)
                            }
                        }
                        // NOT_COLLECTED hides the sheet and sets result code 131 on every
                        // emission, with no transition check.
                        OrderState.NOT_COLLECTED -> {
                            adapter.setViews(arrayListOf<OrderView>(activity.redeemHandler))
                            (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).setVisibility(8)
                            val intent = Intent()
                            intent.putExtra("orderId", activity.viewModel.orderId)
                            intent.putExtra("orderState", OrderState.NOT_COLLECTED)
                            activity.setResult(131, intent)
                        }
                        else -> {}
                    }
                    // Screen tracking runs only while the activity is at least RESUMED, and it
                    // uses the stored upper-case state and swipe flag.
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        activity.trackScreen(activity.state, activity.swipeActive)
                    }
                    // Each emission installs a new vertical LinearLayoutManager (orientation 1)
                    // and sets the adapter again, including for states the `when` leaves
                    // untouched.
                    val view2 = activity.findCachedView(R.id.rvOrder) as RecyclerView
                    val manager = LinearLayoutManager(activity)
                    manager.setOrientation(1)
                    view2.setLayoutManager(manager)
                    view2.setAdapter(adapter)
                }
            }
        }
    }
}
