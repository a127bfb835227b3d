/*
 * Shows a single order as a list of cards, loading it through OrderViewModel and reporting screen
 * and NPS survey events to that view model's analytics tracker. onCreate reads the order id,
 * starts the fetch and observes the order and error streams. onResume refreshes the order and
 * tracks the screen. A receiver for time, date and timezone changes is registered in onStart and
 * unregistered in onStop or onDestroy, guarded by receiverRegistered. The cancellation flag and
 * the pending NPS item are state kept for the tracking methods.
 */
package com.app.tgtg.activities.main.fragments.manufacturers.order

import app.analytics.AnalyticsEvent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import app.binding.ListBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderViewModel
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.NpsRating
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.Rating
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.events.ObserverWrapper
import app.helpdesk.HelpTopics
import activity.BaseHiltActivity as BaseAlmeZaActivity
import almeza.OrderErrorHandler
import app.almeza.callbacks.OrderItemsAdapter
import app.almeza.callbacks.OrderStatusCard
import app.nps.NpsItem
import app.charity.documents.LoadingStateObserver
import app.orders.ui.NpsRatingAction
import app.orders.ui.updateTimeSkew
import app.orders.ui2.WhatsNextView
import app.ui.LoadingPopup
import util.applySystemBarColor
import ui.setClickListener

class AlmeZaActivity : BaseAlmeZaActivity() {

    @get:JvmName("primaryAdapterValue") private val primaryAdapter: OrderStatusCard by lazy {
        OrderStatusCard(this)
    }
    private val secondaryAdapter: WhatsNextView by lazy {
        WhatsNextView(this)
    }

    @get:JvmName("loadingPopupValue") val loadingPopup: LoadingPopup by lazy {
        LoadingPopup(this)
    }

    /**
     * One adapter for the life of the activity: initScreen attaches it to the RecyclerView, and
     * showOrder and the swipe methods update its contents.
     */
    private val listManager: OrderItemsAdapter = OrderItemsAdapter()

    @get:JvmName("orderViewModelValue") val orderViewModel: OrderViewModel by viewModels()

    var orderState: OrderState? = null
    var lastStateName: String? = null

    /**
     * Set by submitNpsRating and cleared only when a rating is sent; if still set in onDestroy,
     * the survey is tracked as not completed.
     */
    private var pendingNpsItem: NpsItem? = null

    /**
     * Reported as Cancellation_Available by trackOrderScreen; changed only by enableSwipe and
     * disableSwipe.
     */
    private var cancellationAvailable = false

    @JvmField
    var pendingAction: HelpTopics? = null

    var binding: ListBinding? = null

    // Set once onStart has registered the receiver, so onDestroy only unregisters what was registered
    private var receiverRegistered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.applySystemBarColor(this, R.color.beige_10)

        val tempBinding = ListBinding.inflate(layoutInflater)
        binding = tempBinding
        setContentView(tempBinding.root)

        with(tempBinding) {
            (toolbarBinding.view as TextView).text = getString(R.string.order_toolbar_title)
            (toolbarBinding.secondaryView as View).setClickListener {
                onBackPressed()
            }
        }

        // Without an order id there is nothing to load, so the activity shows an error and
        // finishes; the return skips the observers and initScreen.
        this.orderViewModel.orderId?.let {
            orderViewModel.fetchOrder(it)
        } ?: run {
            Toast.makeText(this@AlmeZaActivity, R.string.error_no_order, Toast.LENGTH_LONG).show()
            finishAfterTransition()
            return
        }

        orderViewModel.orderLiveData.observe(this@AlmeZaActivity, LoadingStateObserver(5, this@AlmeZaActivity))
        orderViewModel.errorLiveData.observe(this@AlmeZaActivity, ObserverWrapper(OrderErrorHandler(this@AlmeZaActivity)))

        initScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingNpsItem?.let {
            trackNpsSurvey(item = it, completed = false)
        }
        // onStop has usually unregistered already; the flag prevents a second unregisterReceiver
        // call, which would throw IllegalArgumentException.
        if (receiverRegistered) {
            unregisterReceiver(timeChangeReceiver)
            receiverRegistered = false
        }
        loadingPopup.hide()
    }

    override fun onResume() {
        super.onResume()

        // The order is refreshed on every resume, and the screen event is skipped while
        // lastStateName is null.
        orderViewModel.refreshOrder()
        trackOrderScreen(this.lastStateName)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result pair is forwarded: the activity passes 1002 on as its own
        // result and closes with the slide animation.
        if (requestCode == 1000 && resultCode == 1002) {
            setResult(1002)
            onBackPressed()
        }
    }

    /**
     * A single instance, so the receiver registered in onStart is the one unregistered in
     * onStop or onDestroy.
     */
    private val timeChangeReceiver = TimeChangeReceiver()

    override fun onStart() {
        super.onStart()

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
        }
        registerReceiver(timeChangeReceiver, intentFilter)
        receiverRegistered = true
    }

    override fun onStop() {
        if (receiverRegistered) {
            unregisterReceiver(timeChangeReceiver)
            receiverRegistered = false
        }
        super.onStop()
    }

    inner class TimeChangeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            Toast.makeText(context, "time change ${intent?.action}", Toast.LENGTH_SHORT).show()
            val model = orderViewModel
            // The skew update runs in the view model's scope because onReceive returns before the
            // coroutine finishes.
            model.viewModelScope.launch { model.updateTimeSkew() }
        }
    }

    fun submitNpsRating(item: NpsItem, sendValue: Boolean) {
        pendingNpsItem = item
        // A rating is sent only when sendValue is true and the item has a rating; otherwise the
        // item stays pending for onDestroy.
        if (sendValue && item.rating != null) {
            val model = getOrderViewModel()
            val orderId = item.orderId
            // The three Rating(5) values are fixed; only the NPS rating and feedback come from the
            // item.
            val ratingItem = OrderRatingItem(
                Rating(5),
                Rating(5),
                Rating(5),
                npsRating = NpsRating(item.rating!!, item.feedback)
            )
            model.viewModelScope.launch(Dispatchers.IO) { NpsRatingAction(model, orderId, ratingItem).run() }
            // Cleared so that onDestroy does not track this survey a second time as not completed.
            pendingNpsItem = null
            trackNpsSurvey(item, true)
        }
    }

    fun trackNpsSurvey(item: NpsItem, completed: Boolean) {
        // A completed survey sends ACTION_CLOSE_NPS first; in both cases SCREEN_NPS_SURVEY follows
        // with the same three properties.
        if (completed) {
            getOrderViewModel().analyticsTracker.trackEventWithProperties(
                AnalyticsEvent.ACTION_CLOSE_NPS,
                mapOf(
                    "Source" to "Order_Overview",
                    "Step" to item.viewState.label,
                    "Order_Id" to item.orderId
                )
            )
        }

        getOrderViewModel().analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.SCREEN_NPS_SURVEY,
            mapOf(
                "Source" to "Order_Overview",
                "Step" to item.viewState.label,
                "Order_Id" to item.orderId
            )
        )
    }

    fun enableSwipe() {
        this.cancellationAvailable = true
        // Both swipe methods rebuild the list with the same two cards; they differ only in the
        // flag reported by trackOrderScreen.
        listManager.setItems(arrayListOf(getPrimaryAdapter(), secondaryAdapter))
    }

    fun disableSwipe() {
        this.cancellationAvailable = false
        listManager.setItems(arrayListOf(getPrimaryAdapter(), secondaryAdapter))
    }

    fun trackOrderScreen(stateName: String?) {
        if (stateName == null) return
        // The nine listed names collapse to REFUNDED_OR_CANCELLED, so "CANCELLED" and
        // "FULLY_REFUNDED" report the same state; every other name reports PURCHASED.
        val msg = when (stateName) {
            "USER_ABORTED", "REFUNDED_OR_CANCELLED", "CANCELLED", "ABORTED",
                "PARTIAL_REFUND_INITIATED", "PARTIALLY_REFUNDED", "FULL_REFUND_INITIATED",
                "FULLY_REFUNDED", "FAILED" -> "REFUNDED_OR_CANCELLED"
            else -> "PURCHASED"
        }
        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        val orderId = getOrderViewModel().orderId
        // itemType is null while no order has been loaded.
        val itemType = (getOrderViewModel().orderLiveData.value as Order?)?.orderTypeMappedToItemTypeForTracking()
        // Swipe_Active is always false and Manufacturers_Item always true here; only the other
        // values vary.
        val params = hashMapOf(
            "State" to msg,
            "Swipe_Active" to false,
            "Notification_Enabled" to notificationsEnabled,
            "Order_Id" to orderId,
            "Cancellation_Available" to cancellationAvailable,
            "Manufacturers_Item" to true,
            "Item_Type" to itemType
        )
        getOrderViewModel().analyticsTracker.trackEventWithProperties(AnalyticsEvent.SCREEN_ORDER, params)
    }

    /** The order's modules go in the list; the observer fills them once the order is loaded. */
    private fun initScreen() {
        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = listManager
        }
    }

    /** Binds a loaded order into the list. */
    fun showOrder(order: Order) {
        listManager.order = order
        // notifyDataSetChanged rebinds every row, because the adapter is not told which parts of
        // the order changed.
        listManager.notifyDataSetChanged()
    }

    fun getLoadingPopup() = loadingPopup

    fun getOrderViewModel() = orderViewModel

    fun getPrimaryAdapter() = primaryAdapter
}
