/*
 * Shows one order on the order screen and keeps it in a single LiveData. The order is loaded,
 * redeemed and refreshed through the order repository; each successful result replaces the order
 * in that LiveData, and each error is posted, wrapped in an Event, to errorLiveData. fetchOrder,
 * redeemOrder and refreshOrder do their work in viewModelScope coroutines. Redeem and refresh do
 * nothing until an order is already present, so fetchOrder must fill orderLiveData first. When the
 * model is cleared, an order that is neither ACTIVE nor UNREDEEMED is removed from the
 * repository's cache.
 */
package com.app.tgtg.activities.orderview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import orders.OrderRepository
import app.auth2.UserRepository
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import app.orders.ui.RepositoryResultStatus as RemoteApiResponseStatus
import network.RemoteApi
import kotlinx.coroutines.launch
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.event.Event
import app.orders.ui.SetNotCollectedAction
import app.orders.ui.CancelOrderAction
import app.orders.ui.CharityDocumentUrlAction
import kotlin.jvm.internal.Ref
import app.orders.ui.updateTimeSkew

class OrderViewModel(

        private val savedStateHandle: SavedStateHandle,

        val orderRepository: OrderRepository,

        val userRepository: UserRepository,

        val analyticsTracker: EventTracker,

        val apiService: RemoteApi
)  : ViewModel() {

    /**
     * The LiveData is created on first access, and orderLiveData, currentOrder and orderUpdates()
     * all hand out that one instance.
     */
    private val orderLiveDataLazy = lazy { MutableLiveData<Order>() }
    val orderLiveData: MutableLiveData<Order> get() = orderLiveDataLazy.value

    /**
     * Reading orderLiveData here creates the lazy LiveData during construction, so currentOrder is
     * the same object and observers of either one see the same updates.
     */
    val currentOrder: MutableLiveData<Order> = orderLiveData

    /**
     * Every failure path below posts to this one LiveData.
     */
    private val errorLiveDataLazy = lazy { MutableLiveData<Event<Throwable>>() }
    val errorLiveData: MutableLiveData<Event<Throwable>> get() = errorLiveDataLazy.value

    var pickupCode: String? = null

    /**
     * True only when orderType is exactly "CHARITY". With no order loaded it is false.
     */
    val isCharityOrder: Boolean
        get() = orderLiveData.value?.orderType == "CHARITY"

    fun redeemOrder() {
        orderLiveData.value?.let { order ->

            if (order.orderId.isNullOrEmpty()) {
                errorLiveData.value = Event(Throwable())
                return
            }

            viewModelScope.launch {
                val orderResult = orderRepository.redeemOrder(order.orderId, pickupCode)
                // Statuses other than SUCCESS and ERROR leave both LiveData unchanged.
                when (orderResult.status) {
                    RemoteApiResponseStatus.SUCCESS -> {
                        // The returned order replaces the current one whole, which notifies
                        // observers. Both analytics events are logged only on this path.
                        orderLiveData.value = orderResult.data

                        EventTracker.instance.logEvent2(AnalyticsEvent.OTHER_PURCHASE_COLLECTED)
                        EventTracker.instance.logEvent2(AnalyticsEvent.CORE_PICKUP_COMPLETED)
                    }
                    RemoteApiResponseStatus.ERROR -> {
                        // An ERROR result whose error is null posts nothing.
                        orderResult.error?.let {
                            errorLiveData.value = Event(it)
                        }
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * Read from the saved state under the key "ORDERID"; null when that key is absent.
     */
    val orderId: String?
        get() = savedStateHandle.get<String>("ORDERID")

    /** The order as the screen shows it; updates to it reach the screen's observers. */
    fun orderUpdates(): MutableLiveData<Order> = orderLiveData

    /** After the device clock or time zone changed: the server's time is read again and the order refreshed. */
    fun verifyTimeSkewed() {
        viewModelScope.launch { updateTimeSkew() }
    }

    suspend fun setNotCollected(order: Order) = SetNotCollectedAction(this, order).run()

    /** The charity order's pickup document link; null when there is none or the fetch fails. */
    suspend fun fetchPickupDocumentUrl(orderId: String?): String? =
        Ref.ObjectRef<String?>().also { CharityDocumentUrlAction(it, this, orderId!!).run() }.element

    /**
     * The event and value go to analyticsTracker, logged under the "Collected" key.
     */
    fun trackCollected(event: AnalyticsEvent, orderId: String, value: Any) {

        analyticsTracker.logEventWithValue(event, "Collected", value)
    }

    fun refreshOrder() {
        orderLiveData.value?.let { order ->
            viewModelScope.launch {
                // A null response or a non-success status is ignored without notice; unlike
                // fetchOrder, nothing is posted to errorLiveData.
                orderRepository.refreshOrder(order.orderId)?.let { response ->
                    if (response.status == RemoteApiResponseStatus.SUCCESS) {
                        orderLiveData.value = response.data
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Orders still ACTIVE or UNREDEEMED stay in the cache; any other state removes the order
        // once this model is gone.
        orderLiveData.value?.let { order ->
            if (order.state !== OrderState.ACTIVE && order.state !== OrderState.UNREDEEMED) {
                // The view model's own scope is already cancelled here.
                @OptIn(DelicateCoroutinesApi::class)
                GlobalScope.launch {
                    orderRepository.orderCache.removeOrder(order.orderId)
                }
            }
        }
    }

    /** Cancels the order (the cancel popup's confirm); the outcome reaches the screen as a refetch or an error. */
    suspend fun loadOrder(order: Order) = CancelOrderAction(this, order).run()

    /**
     * orderId may be null and is passed to getOrder unchanged. The statuses are handled as in
     * redeemOrder, without the analytics events.
     */
    fun fetchOrder(orderId: String?) {
        viewModelScope.launch {

            val result = orderRepository.getOrder(orderId)

            when (result.status) {
                RemoteApiResponseStatus.SUCCESS -> orderLiveData.value = result.data
                RemoteApiResponseStatus.ERROR -> {
                    result.error?.let {
                        errorLiveData.value = Event(it)
                    }
                }
                else -> {}
            }

        }
    }

}
