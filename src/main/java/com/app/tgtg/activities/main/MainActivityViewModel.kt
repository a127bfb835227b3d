/*
 * Holds the main screen's repositories and managers, and exposes LiveData streams of Event
 * wrappers for orders, vouchers, raw HTTP responses and order cancellation state. It also keeps a
 * set of plain UI flags. The LiveData fields are public MutableLiveData, so any holder of the view
 * model can post to them as well as observe them. Its only behaviour is forwarding analytics
 * events to the tracker.
 */
package com.app.tgtg.activities.main

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import okhttp3.ResponseBody
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth2.UserRepository
import app.auth2.VoucherRepository
import app.auth2.VoucherRepositoryModule
import app.auth3.ExperimentManager
import app.settings.LocationManager2
import app.settings.StateHolder
import orders.OrderRepository
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import retrofit2.Response
import app.event.Event

class MainActivityViewModel(
    val appRepository: VoucherRepositoryModule,
    val userRepository: UserRepository,
    val voucherRepository: VoucherRepository,
    val locationManager: LocationManager2,
    val orderRepository: OrderRepository,
    val notificationManager: NotificationManagerCompat,
    val experimentManager: ExperimentManager,
    val analyticsTracker: EventTracker,
    val filtersRepository: StateHolder,
) : ViewModel() {

    val ordersLiveData: MutableLiveData<Event<Pair<List<Order>, List<Order>>>> = MutableLiveData()
    val orderListLiveData: MutableLiveData<Event<List<Order>>> = MutableLiveData()
    val vouchersLiveData: MutableLiveData<Event<List<VoucherDetails>>> = MutableLiveData()
    /**
     * Carries an unparsed Retrofit response, so observers get the status code and raw body rather
     * than a mapped model.
     */
    val resultLiveData: MutableLiveData<Event<Response<ResponseBody>>> = MutableLiveData()
    val cancelOrderLiveData: MutableLiveData<Event<CancelOrderState>> = MutableLiveData()
    /**
     * These flags are plain vars with no synchronisation, and they are not LiveData, so changing
     * one notifies no observer.
     */
    var isRefreshing = false
    var isPaused = false
    var hasLoaded = false
    var isSearching = false
    var isSelecting = false
    /**
     * Starts true, unlike the other flags here, which all start false.
     */
    var isFirstLoad = true

    /** Whether the onboarding overlay may show over the main screen. */
    var isOverlayEnabled = false
    var currentOrder: Order? = null
    var lastQuery: String? = null


    /**
     * Passes the event and its parameters straight to the tracker, and the map's type allows null
     * values.
     */
    fun trackEvent(name: AnalyticsEvent, params: Map<String, Any?>) {
        analyticsTracker.logEventWithParams(name, params)
    }
}
