/*
 * Holds the state of an embedded checkout sheet. The item, order id, price calculations, chosen
 * payment method, donation flag and quantity live in the SavedStateHandle under string keys.
 * Loading, error and navigation signals go through lazily created LiveData holders that the
 * screens observe. Order creation, payment-method loading and item refresh are top-level coroutine
 * functions launched in viewModelScope; each gets this view model and works on its fields. After
 * an order is created, pollOrder checks it until it is reserved, reaches a final state, times out
 * or fails. Many members near the end are other names for the same holders, state entries or
 * functions.
 */
package com.app.tgtg.activities.checkout.viewmodels

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import androidx.databinding.PriceDistanceFormat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkout.CheckoutRepository
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.ListOptionType
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.app.tgtg.model.remote.user.response.UserAddressValidationResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import livedata.MutableLiveDataState
import app.checkout.coroutines.createOrderCoroutine
import app.checkout.coroutines.fetchPaymentMethodsCoroutine
import app.checkout.coroutines.updateItemCoroutine
import app.settings.UserDataManager
import androidx.lifecycle.MutableLiveData
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.payment.response.PaymentMethodsState
import app.auth2.UserRepository
import java.util.concurrent.TimeUnit

class EmbeddedCheckoutViewModel(
    val state: SavedStateHandle,
    val userRepo: UserRepository,
    val eventTracker: EventTracker,
    val checkoutRepository: CheckoutRepository
) : ViewModel() {

    var fetchingPayment = false

    /**
     * Every failure reported here goes to this holder: pollOrder and getPriceCalculation call
     * setError, and cancelOrder calls setValue. errorState(), errors() and ordersState() all
     * return this same holder.
     */
    val errorEvents by lazy { MutableLiveDataState<Throwable>() }
    /**
     * Set by pollOrder when the order is reserved and set to false by reset; the paymentState
     * property returns this same holder.
     */
    val paymentLoading by lazy { MutableLiveDataState<Any?>() }
    val orderErrors by lazy { MutableLiveDataState<Any?>() }
    val priceLoading by lazy { MutableLiveDataState<Any?>() }
    val priceErrors by lazy { MutableLiveDataState<Any?>() }
    /**
     * Receives the state from the abort response; priceState returns this same holder.
     */
    val cancelResult by lazy { MutableLiveDataState<Any?>() }
    val dismissEvents by lazy { MutableLiveDataState<Any?>() }
    val navigationEvents by lazy { MutableLiveDataState<Any?>() }
    val timeoutEvents by lazy { MutableLiveDataState<Any?>() }
    val refreshEvents by lazy { MutableLiveDataState<Any?>() }

    val pollingEnabled = true
    /**
     * Guards trackCheckoutScreen so that its event and user property are logged at most once for
     * each view model.
     */
    var checkoutTracked = false
    /**
     * Becomes true after the first getPriceCalculation call, even if that fetch failed; until then
     * priceText returns an empty string and trackCheckoutScreen logs nothing.
     */
    var priceLoaded = false
    /**
     * Starts at 1 and changes only through updateStep.
     */
    var stepIndex = 1
    var userAddress: UserAddress? = null
    val addressValidation by lazy { MutableLiveDataState<UserAddressValidationResponse?>() }
    /**
     * Every payment-method list below reads this response. While it is null, the list functions
     * return null, the has-checks return false and paymentMethodWrappers returns an empty list.
     */
    var paymentMethodsResponse: PaymentMethodsResponse? = null
    var billingAddress: UserAddress? = null
    var pendingOrderId: String? = null
    /** The method the checkout step preselected (a voucher, a saved card), as chosen. */
    val defaultPaymentMethod: PaymentMethods? get() = selectedPaymentMethod()

    /**
     * Set to true only when the abort request throws, never when it succeeds.
     */
    var orderCancelled = false

    /**
     * Runs in viewModelScope, so it is cancelled when the view model is cleared; setPaymentEnabled
     * calls it with its surpriseRevealed flag as isRetry.
     */
    fun createOrder(isRetry: Boolean) {
        viewModelScope.launch { createOrderCoroutine(this@EmbeddedCheckoutViewModel, isRetry) }
    }

    // Polls the order until it leaves its pending state, backing off up to 5 seconds
    // between requests, and gives up after 30 minutes or on the first error.
    suspend fun pollOrder(surpriseRevealed: Boolean, orderId: String) {
        // Taken before the first request, so the 30-minute limit also counts the time spent on
        // requests.
        val startTime = System.currentTimeMillis()
        val timeoutMillis = TimeUnit.MINUTES.toMillis(30L)
        // Each pending answer adds one second while the interval is at most 4000 ms, so the waits
        // are 1, 2, 3, 4 and 5 seconds, then 5 seconds from then on. The first request is sent
        // without any wait.
        var interval = 0L

        while (true) {
            try {
                val order = checkoutRepository.getOrder(orderId)

                when (order.state) {
                    // A reserved order ends polling. paymentLoading gets true only when the
                    // surprise was revealed and a payment method is already selected in saved
                    // state; otherwise it gets false.
                    OrderInfo.OrderInfoState.RESERVED -> {
                        paymentLoading.setValue(
                            surpriseRevealed && defaultPaymentMethod != null
                        )
                        return
                    }
                    // Final states end polling without sending any event.
                    OrderInfo.OrderInfoState.PAID,
                    OrderInfo.OrderInfoState.REDEEMED,
                    OrderInfo.OrderInfoState.ABORTED,
                    OrderInfo.OrderInfoState.USER_ABORTED,
                    OrderInfo.OrderInfoState.CANCELLED -> return

                    else -> {
                        // The limit is checked only after a pending answer, so the last request
                        // can arrive up to one interval after the 30 minutes have passed.
                        if (System.currentTimeMillis() - startTime > timeoutMillis) {
                            timeoutEvents.setValue(true)
                            return
                        }
                        if (interval <= 4_000L) {
                            interval += 1_000L
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure is reported once and polling stops; it is not retried.
                errorEvents.setError(e)
                return
            }

            delay(interval)
        }
    }

    fun cancelOrder() {
        // Does nothing when no order id is stored.
        val orderId = state.get<String>("orderId")
        if (orderId.isNullOrEmpty()) return

        viewModelScope.launch {
            try {
                val abortResponse = checkoutRepository.abortOrder(state.get<String>("orderId")!!)
                cancelResult.setValue(abortResponse.state)
                // The id is removed only after a successful abort, so after a failed abort a later
                // cancelOrder call tries the same order again.
                state.remove<String>("orderId")
            } catch (e: Exception) {
                orderCancelled = true
                errorEvents.setValue(e)
            }
        }
    }

    /**
     * Returns null when no item is stored; most helpers built on it then fall back to an empty
     * string, false or 0.
     */
    fun item(): Item? = state.get("item")

    /** The screen the checkout was opened from, as the checkout sheet's arguments give it. */
    fun enterFrom(): String = state.get<String>("enter_from").orEmpty()

    fun orderId(): String? = state.get("orderId")

    /**
     * Copies the list into a new ArrayList, so a caller that changes the result leaves the
     * response untouched.
     */
    fun paymentMethodList(): ArrayList<PaymentMethods>? = paymentMethodsResponse?.paymentMethods?.let { ArrayList(it) }

    /**
     * The !! throws when the item or its id is missing; getPriceCalculation checks the id before
     * it calls this. isRetry is true whenever a cached list exists, which is the case when that
     * list lacks the quantity asked for.
     */
    private suspend fun loadPriceCalculations(): List<PriceCalculation> {
        val itemId = item()?.information?.itemId!!
        val isRetry = state.get<List<PriceCalculation>>("priceCalculations") != null
        return checkoutRepository.fetchPriceCalculations(itemId, isRetry)
    }

    /**
     * Looks in the cached list first and fetches only on a miss. For example, with quantities 1
     * and 2 cached, asking for 3 fetches again with isRetry true, replaces the cache and returns
     * the entry for 3, or null if there is none.
     */
    fun getPriceCalculation(quantity: Int): PriceCalculation? {
        val itemId = item()?.information?.itemId
        if (itemId == null) {
            errorEvents.setError(Exception())
            return null
        }

        var calculations = state.get<List<PriceCalculation>>("priceCalculations")
        if (calculations != null) {
            calculations.find { it.quantity == quantity }?.let { return it }
        }

        // runBlocking blocks the calling thread until the fetch on Dispatchers.IO ends. On failure
        // the result is null, the old cache stays, and the method returns null without any error
        // event.
        calculations = runBlocking {
            try {
                val deferred = async(Dispatchers.IO) { loadPriceCalculations() }
                // The list is stored before it is returned, so the next quantity lookup can use
                // it. The second await returns the same completed result without waiting.
                state.set("priceCalculations", deferred.await())
                deferred.await()
            } catch (e: Exception) {
                null
            }
        }

        priceLoaded = true
        return calculations?.find { it.quantity == quantity }
    }

    /**
     * Keeps only saved-provider methods whose card status is ACTIVE. The identity check on the
     * enum works the same as equality.
     */
    fun getAvailablePaymentMethods(): ArrayList<PaymentMethods>? {
        val methods = paymentMethodList() ?: return null
        val result = arrayListOf<PaymentMethods>()
        methods.forEach { method ->
            if (method.providerType == "adyenSavedPaymentMethod"
                && method.cardStatus === CardStatus.ACTIVE
            ) {
                result.add(method)
            }
        }
        return result
    }

    fun selectedPaymentMethod(): PaymentMethods? = state.get<PaymentMethods>("selectedPaymentOption")

    /**
     * Saved-provider methods come first whatever their card status, then a single HEADER wrapper
     * with no method, then all the others. With no saved methods there is no header. For example,
     * saved A, voucher B and saved C give A, C, header, B.
     */
    fun paymentMethodWrappers(): ArrayList<PaymentMethodWrapper> {
        val result = arrayListOf<PaymentMethodWrapper>()
        val activeSaved = arrayListOf<PaymentMethodWrapper>()
        val inactiveSaved = arrayListOf<PaymentMethodWrapper>()

        paymentMethodList()?.forEach { method ->
            if (method.providerType == "adyenSavedPaymentMethod") {
                activeSaved.add(PaymentMethodWrapper(method, ListOptionType.PAYMENT_OPTION))
            } else {
                inactiveSaved.add(PaymentMethodWrapper(method, ListOptionType.PAYMENT_OPTION))
            }
        }

        if (activeSaved.size > 0) {
            result.addAll(activeSaved)
            result.add(PaymentMethodWrapper(null, ListOptionType.HEADER))
        }

        result.addAll(inactiveSaved)
        return result
    }

    /**
     * Empty when the item or its store is missing.
     */
    fun storeNameAndBranch(): String = item()?.store?.storeNameAndBranch ?: ""

    fun errorState(): MutableLiveDataState<Throwable> = errorEvents

    /**
     * After the first load, an uncached quantity can trigger the blocking fetch in
     * getPriceCalculation.
     */
    fun priceText(quantity: Int): String {
        if (!priceLoaded) return ""
        val price = getPriceCalculation(quantity)?.priceIncludingTaxes
        return PriceDistanceFormat.formatPrice(price, 1)
    }

    /**
     * Keeps methods whose provider is VOUCHER, except those of type FAKE_DOOR.
     */
    fun getVoucherPaymentMethods(): ArrayList<PaymentMethods>? {
        val methods = paymentMethodList() ?: return null
        val result = arrayListOf<PaymentMethods>()
        methods.forEach { method ->
            if (method.paymentProvider == "VOUCHER"
                && method.paymentType !== PaymentType.FAKE_DOOR
            ) {
                result.add(method)
            }
        }
        return result
    }

    /**
     * Uses the same filter as getAvailablePaymentMethods, but stops at the first match.
     */
    fun hasActiveSavedPaymentMethod(): Boolean {
        return paymentMethodList()?.any { method ->
            method.providerType == "adyenSavedPaymentMethod"
                && method.cardStatus === CardStatus.ACTIVE
        } ?: false
    }

    /**
     * Uses the same filter as getVoucherPaymentMethods; false when no response is loaded.
     */
    fun hasVoucherPaymentMethod(): Boolean {
        return paymentMethodList()?.any { method ->
            method.paymentProvider == "VOUCHER"
                && method.paymentType !== PaymentType.FAKE_DOOR
        } ?: false
    }

    fun isCharityItem(): Boolean = item()?.itemType == "CHARITY"

    fun isManufacturerItem(): Boolean = item()?.store?.isManufacturer ?: false

    /**
     * Writes the key that selectedPaymentMethod(), defaultPaymentMethod and the three property
     * aliases below all read.
     */
    fun selectPaymentMethod(selectedPaymentMethod: PaymentMethods) {
        state.set("selectedPaymentOption", selectedPaymentMethod)
    }

    fun trackCheckoutScreen(screenId: Int) {
        // Logs only for screen 1, once, and only after prices have loaded. A call made before the
        // prices load is dropped rather than queued, so a later call is needed to log the event.
        if (screenId == 1 && !checkoutTracked && priceLoaded) {
            // Has_Purchase_Limit is true whenever the limit is not 0, and a null limit counts as
            // not 0. Is_Saved_Payment_Method is either true or null, never false.
            eventTracker.logEventWithParams(AnalyticsEvent.SCREEN_CHECKOUT, hashMapOf(
                "Available_Stock" to (item()?.itemsAvailable ?: 0),
                "Has_Purchase_Limit" to (item()?.userPurchaseLimit != 0),
                "Has_Default_Payment_Method" to (defaultPaymentMethod != null),
                "Is_Saved_Payment_Method " to (if (defaultPaymentMethod?.providerType == "adyenSavedPaymentMethod") true else null),
                "Payment_Method" to null,
                "Payment_Provider" to null,
                "Manufacturers_Item" to isManufacturerItem(),
                "3DS_Error_Message" to userRepo.currentSettings().showCardIssueWarning,
                "Item_Id" to (item()?.information?.itemId ?: ""),
                "Store_Id" to (item()?.store?.store_id ?: ""),
                "Item_Type" to item()?.itemTypeForTrackingValue()
            ))

            eventTracker.setAmplitudeUserProperties(mapOf(
                "No_Default_Or_Saved_Payment_Method" to (defaultPaymentMethod == null)
            ))

            checkoutTracked = true
        }
    }

    fun logEvent(event: AnalyticsEvent, props: Map<String, Any?>) {
        eventTracker.logEventWithParams(event, props)
    }

    // ---- What the checkout screens, dialogs and coroutines read and set ----

    val savedState: SavedStateHandle get() = state
    /**
     * Both handles are the constructor's handle. The getters that follow expose the constructor's
     * dependencies; userRepository and userSettings return the same object.
     */
    val savedStateHandle: SavedStateHandle get() = state
    val repository: CheckoutRepository get() = checkoutRepository
    val userRepository: UserRepository get() = userRepo
    val userSettings: UserRepository get() = userRepo
    val analytics: EventTracker get() = eventTracker

    /** The order's create result when it is not a plain success. */
    val createOrderState by lazy { MutableLiveData<CreateOrderResponse.CreateOrderState?>() }
    /** The item's payment methods once loaded. */
    val errorState by lazy { MutableLiveData<List<PaymentMethods>?>() }
    /** Whether the payment methods loaded, had none, or failed. */
    val orderStatus by lazy { MutableLiveData<PaymentMethodsState?>() }
    /** The reserved order: true when it goes straight to payment with the chosen method. */
    val paymentState: MutableLiveDataState<Any?> get() = paymentLoading
    /** The result of deleting a saved card: success and its list position. */
    val result by lazy { MutableLiveData<Pair<Boolean, Int>>() }
    /**
     * Each of these four returns an existing holder: cancelState is result, priceState is
     * cancelResult, statusState is createOrderState and loadingState is priceLoading.
     */
    val cancelState: MutableLiveData<Pair<Boolean, Int>> get() = result
    val priceState: MutableLiveDataState<Any?> get() = cancelResult
    val statusState: MutableLiveData<CreateOrderResponse.CreateOrderState?> get() = createOrderState
    val loadingState: MutableLiveDataState<Any?> get() = priceLoading

    /**
     * Returns the addressValidation holder.
     */
    val validationError: MutableLiveDataState<UserAddressValidationResponse?> get() = addressValidation
    val validationSuccess by lazy { MutableLiveData<Boolean>() }
    /**
     * Exposed only through exceptionState().
     */
    private val addressExceptions by lazy { MutableLiveData<Exception?>() }
    val addressFormShown by lazy { MutableLiveData<Boolean>() }
    var validationResponse: UserAddressValidationResponse? = null
    var pendingAddress: UserAddress? = null
    var validatedAddress: UserAddress? = null
    var addressError: Any? = null
    /**
     * Reads and writes the userAddress field.
     */
    var selectedAddress: UserAddress?
        get() = userAddress
        set(value) { userAddress = value }
    /**
     * A read-only view of validatedAddress.
     */
    val savedAddress: UserAddress? get() = validatedAddress

    var brainTreeToken: String? = null
    var paymentMethodsLoaded = false

    /**
     * Stored in saved state; false when the key is missing.
     */
    var isDonation: Boolean
        get() = state.get<Boolean>("isDonation") ?: false
        set(value) { state["isDonation"] = value }

    /**
     * Stored in saved state; 1 when the key is missing.
     */
    var quantity: Int
        get() = state.get<Int>("quantity") ?: 1
        set(value) { state["quantity"] = value }

    /**
     * All three properties share the selectedPaymentOption key, so setting any one of them changes
     * the others, selectedPaymentMethod() and defaultPaymentMethod.
     */
    var selectedPaymentMethod: PaymentMethods?
        get() = selectedPaymentMethod()
        set(value) { state["selectedPaymentOption"] = value }
    var selectedPaymentMethods: PaymentMethods?
        get() = selectedPaymentMethod()
        set(value) { state["selectedPaymentOption"] = value }
    var selectedMethods: PaymentMethods?
        get() = selectedPaymentMethod()
        set(value) { state["selectedPaymentOption"] = value }

    val item: Item? get() = item()

    val selectedItem: Item? get() = item()
    /** The reserved order a biometric payment is made for. */
    val paymentSessionId: String? get() = orderId()

    fun currentItem(): Item? = item()
    /**
     * The selectedPaymentMethod property already produces a JVM getter named
     * getSelectedPaymentMethod, so this function needs a different JVM name to avoid a signature
     * clash.
     */
    @JvmName("selectedPaymentMethodOrNull")
    fun getSelectedPaymentMethod(): PaymentMethods? = selectedPaymentMethod()
    fun isManufacturer(): Boolean = isManufacturerItem()
    fun isCharity(): Boolean = isCharityItem()
    fun storeName(): String = storeNameAndBranch()
    /**
     * Reads the token from UserDataManager, not from saved state.
     */
    fun userToken(): String? = UserDataManager.accessToken

    fun errors(): MutableLiveDataState<Throwable> = errorEvents
    fun exceptionState(): MutableLiveData<Exception?> = addressExceptions
    fun ordersState(): MutableLiveDataState<Throwable> = errorEvents
    /**
     * Returns orderStatus, which is a different holder from the paymentState property
     * (paymentLoading) despite the same name.
     */
    fun paymentState(): MutableLiveData<PaymentMethodsState?> = orderStatus

    fun paymentMethodsList(): ArrayList<PaymentMethods>? = paymentMethodList()
    fun getPaymentOptions(): ArrayList<PaymentMethods>? = paymentMethodList()
    fun selectPaymentMethods(method: PaymentMethods) = selectPaymentMethod(method)

    /** A delivered item asks for the address before it is paid. */
    fun shouldShowCheckout(): Boolean = isManufacturerItem()
    fun paymentMethods(): ArrayList<PaymentMethods>? = paymentMethodList()
    fun priceCalculation(quantity: Int): PriceCalculation? = getPriceCalculation(quantity)
    fun calculationFor(quantity: Int): PriceCalculation? = getPriceCalculation(quantity)
    /**
     * Unlike priceText, it does not wait for priceLoaded, so it can fetch prices on its first
     * call.
     */
    fun formatPrice(quantity: Int): String = PriceDistanceFormat.formatPrice(getPriceCalculation(quantity)?.priceIncludingTaxes, 1)
    fun donationLabel(quantity: Int): String = priceText(quantity)

    /**
     * Same as logEvent, but also accepts a null props map.
     */
    fun trackEvent(event: AnalyticsEvent, props: Map<String, Any?>?) {
        eventTracker.logEventWithParams(event, props)
    }

    /** Buy: reserves the order; [surpriseRevealed] lets a reserved order go straight to payment. */
    fun setPaymentEnabled(surpriseRevealed: Boolean) = createOrder(surpriseRevealed)

    /**
     * Removes the key, so every selection getter returns null afterwards.
     */
    fun clearSelection() {
        state.remove<PaymentMethods>("selectedPaymentOption")
    }

    /** After a provider's error: nothing is loading and the buy button waits for a new choice. */
    fun reset() {
        // Only paymentLoading changes; the selection stays in saved state.
        paymentLoading.value = false
    }

    fun updateStep(step: Int) {
        stepIndex = step
    }

    /** A voucher covers the order: it is paid with the first one. */
    fun isVoucherPayment(): Boolean = hasVoucherPaymentMethod()
    /**
     * These two return the same as hasVoucherPaymentMethod and getVoucherPaymentMethods.
     */
    fun isRecurring(): Boolean = hasVoucherPaymentMethod()
    fun recurringMethods(): ArrayList<PaymentMethods>? = getVoucherPaymentMethods()

    /** A saved, active card is paid with directly. */
    fun isStoredCardPayment(): Boolean = hasActiveSavedPaymentMethod()
    /**
     * These return the same as hasActiveSavedPaymentMethod and getAvailablePaymentMethods.
     */
    fun isSaved(): Boolean = hasActiveSavedPaymentMethod()
    fun savedMethods(): ArrayList<PaymentMethods>? = getAvailablePaymentMethods()
    fun storedCardPaymentMethods(): ArrayList<PaymentMethods>? = getAvailablePaymentMethods()

    /**
     * Passes its arguments straight to pollOrder.
     */
    suspend fun pollCreateOrder(surpriseRevealed: Boolean, orderId: String) = pollOrder(surpriseRevealed, orderId)

    /**
     * Launched in viewModelScope; the coroutine receives this view model and works on its fields.
     */
    fun loadPaymentMethods() {
        viewModelScope.launch { fetchPaymentMethodsCoroutine(this@EmbeddedCheckoutViewModel) }
    }

    /**
     * Launched in viewModelScope with the given item id.
     */
    fun updateItem(itemId: String) {
        viewModelScope.launch { updateItemCoroutine(this@EmbeddedCheckoutViewModel, itemId) }
    }
}
