/*
 * authorize hands its work to payForOrderCoroutine, while submitAuthorization and startPolling
 * poll the repository in viewModelScope. They check the payment first with getPaymentStatus, then
 * the order with waitForOrderState, each for at most PAYMENT_WAIT_MINUTES, asking every
 * POLL_INTERVAL_MS. Success goes through finishOrder, which clears the stored resume data and
 * posts PaymentSuccessState to paymentState. A failed payment posts PaymentFailedState, and an
 * exception in submitAuthorization posts PaymentDeadlineState. The order and payment ids live in
 * savedStateHandle, so they survive process recreation. onPaymentIdReceived also persists them
 * through PrefsStore. reset and cancelOrder stop the running jobs.
 */
package com.app.tgtg.activities.checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.checkout.PaymentCancelOrderState
import app.checkout.PaymentDeadlineState
import app.checkout.PaymentFailedState
import app.checkout.PaymentRepository
import app.checkout.PaymentState
import app.checkout.coroutines.cancelOrderCoroutine
import app.checkout.coroutines.payForOrderCoroutine
import app.prefs.PrefsStore
import app.prefs.ResumePaymentData
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.security.KeyStore
import java.util.concurrent.TimeUnit

/**
 * Pays a reserved order: sends the authorization, then follows the payment and the order until
 * both are paid, and publishes each step as a [PaymentState].
 */
class PaymentViewModel(
    val savedStateHandle: SavedStateHandle,
    val repository: PaymentRepository
) : ViewModel() {

    /** Keys set on crash reports, so a crash during a payment names it. */
    object PaymentTrace {
        /**
         * Any exception thrown while setting the key is caught and dropped, so tracking cannot
         * interrupt the payment flow.
         */
        fun track(key: String, value: String) {
            // Without an initialised Firebase there is nothing to set the key on.
            runCatching { FirebaseCrashlytics.getInstance().setCustomKey(key, value) }
        }
    }

    /** The Android key store that holds the keys of cards saved for biometric payment. */
    class KeyStoreProvider {
        /**
         * Loaded on first access only. load(null) initialises the AndroidKeyStore provider, which
         * needs no file or password.
         */
        val keyStore: KeyStore by lazy { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }
    }

    val analytics = PaymentTrace
    val keyStoreProvider = KeyStoreProvider()

    /**
     * Null means no payment state to show; reset sets it back to null.
     */
    val paymentState by lazy { MutableLiveData<PaymentState?>() }
    private val cancelState by lazy { MutableLiveData<PaymentState>() }
    private val errors by lazy { MutableLiveData<Any?>() }

    var biometricsResponse: BiometricsResponse? = null
    /**
     * At most one polling job runs at a time. startPolling cancels the previous one before
     * launching, and cancelOrder and reset also cancel it.
     */
    var pollingJob: Job? = null
    /**
     * Holds the job of the latest authorize or submitAuthorization call; reset cancels it.
     */
    var cancellable: Job? = null
    var pendingAction: Job? = null
    var skipDismissOnError = false
    var storeCard = false

    /** The method being paid with (the sheet's argument). */
    var selectedPaymentMethods: PaymentMethods?
        get() = savedStateHandle.get<PaymentMethods>("selectedPaymentMethod")
        set(value) { savedStateHandle["selectedPaymentMethod"] = value }

    fun currentPaymentMethods(): PaymentMethods? = selectedPaymentMethods

    fun orderId(): String? = savedStateHandle.get<String>("orderId")

    fun currentPaymentId(): String? = savedStateHandle.get<String>("paymentId")

    fun paymentToken(): String? = savedStateHandle.get<String>("paymentToken")

    fun cancelOrderState(): MutableLiveData<PaymentState> = cancelState

    fun errorEvents(): MutableLiveData<Any?> = errors

    /** Sends the authorization for [orderId] and follows the payment to its end. */
    fun authorize(
        payload: AuthorizationPayload,
        paymentMethods: PaymentMethods,
        orderId: String,
        localTimestamp: Long,
        itemType: String?
    ) {
        // Stored before launching, so that orderId(), authorizePayment and handleBiometricCancel
        // can find the order later, even after recreation.
        savedStateHandle["orderId"] = orderId
        storeCard = payload.storePaymentCard
        cancellable = viewModelScope.launch {
            payForOrderCoroutine(this@PaymentViewModel, orderId, payload, paymentMethods, localTimestamp)
        }
    }

    /** Pays with a saved card, which needs only its identifier. */
    fun authorizePayment(paymentMethods: PaymentMethods) {
        // With no order id in savedStateHandle (neither authorize nor startPolling has run),
        // nothing is sent.
        val orderId = orderId() ?: return
        authorize(
            AuthorizationPayload(
                paymentType = paymentMethods.paymentType?.name,
                type = "adyenAuthorizationPayload",
                cardIdentifier = paymentMethods.cardIdentifier
            ),
            paymentMethods, orderId, System.currentTimeMillis(), null
        )
    }

    /**
     * Builds the same payload as authorizePayment, but the caller supplies the order id, timestamp
     * and item type instead of reading them from state.
     */
    fun bcmStoredCardAuthorizationPayload(paymentMethods: PaymentMethods, orderId: String, localTimestamp: Long, itemType: String?) {
        authorize(
            AuthorizationPayload(
                paymentType = paymentMethods.paymentType?.name,
                type = "adyenAuthorizationPayload",
                cardIdentifier = paymentMethods.cardIdentifier
            ),
            paymentMethods, orderId, localTimestamp, itemType
        )
    }

    /** The user closed the biometric prompt: the order is let go. */
    fun handleBiometricCancel(paymentMethods: PaymentMethods) {
        // With no stored order id, nothing is cancelled.
        orderId()?.let { cancelOrder(it) }
    }

    /** Sends a further authorization (after a redirect or a challenge) for the payment. */
    fun submitAuthorization(payload: AuthorizationPayload, paymentId: String, paymentProvider: String) {
        cancellable = viewModelScope.launch {
            try {
                repository.authorizeAdditional(
                    paymentId,
                    com.app.tgtg.model.remote.order.AdditionalAuthRequest(
                        com.app.tgtg.model.remote.order.Authorization(payload, paymentProvider)
                    )
                )
                // The order is awaited only after the payment reached a paid state. orderId()!!
                // cannot throw here: waitForOrderState returned true, which needs a non-null id,
                // and nothing in this class removes orderId.
                if (getPaymentStatus(paymentId) && waitForOrderState(orderId())) {
                    finishOrder(orderId()!!)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the job (reset, or a new call) ends the coroutine
                // instead of being reported as a deadline error.
                throw e
            } catch (e: Exception) {
                // Any repository or network error, including one raised while polling, ends as
                // PaymentDeadlineState.
                paymentState.value = PaymentDeadlineState(e)
            }
        }
    }

    /** Follows a payment begun elsewhere (a redirect, an app switch) until the order is paid. */
    fun startPolling(orderId: String, checkoutOrderId: String?) {
        savedStateHandle["orderId"] = orderId
        // Cancels any earlier polling so that two loops never post states for the same order.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            val paymentId = currentPaymentId()
            // When no payment id is stored, the payment check is skipped and only the order is
            // awaited.
            if ((paymentId == null || getPaymentStatus(paymentId)) && waitForOrderState(orderId)) {
                finishOrder(orderId)
            }
        }
    }

    /**
     * Records the payment id in savedStateHandle and persists ResumePaymentData stamped with the
     * current time, together with the itemId and returnUrl read from state.
     */
    fun onPaymentIdReceived(
        lastOrderCost: Long,
        paymentMethods: PaymentMethods,
        orderId: String,
        paymentId: String,
        forcePinManual: Boolean
    ) {
        savedStateHandle["paymentId"] = paymentId
        PrefsStore.saveResumePaymentData(
            ResumePaymentData(
                System.currentTimeMillis(), orderId, paymentId,
                savedStateHandle.get<String>("itemId"), savedStateHandle.get<String>("returnUrl"), paymentMethods
            )
        )
    }

    /**
     * Asks for the payment until it is paid (true) or has failed (false); gives up after
     * [PAYMENT_WAIT_MINUTES].
     */
    suspend fun getPaymentStatus(paymentId: String): Boolean {
        // Bounded by wall-clock time: at a 1 s interval over 12 minutes, the loop asks about 720
        // times, and fewer when each request is slow.
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < TimeUnit.MINUTES.toMillis(PAYMENT_WAIT_MINUTES)) {
            val payment = repository.getPayment(paymentId)
            when {
                // Any of these three states counts as paid. Other states without a failure reason
                // keep the loop going.
                payment.state == OrderState.AUTHORIZED || payment.state == OrderState.CAPTURED ||
                    payment.state == OrderState.REDEEMED -> return true
                payment.failureReason != null -> {
                    paymentState.value = PaymentFailedState(payment.failureReason)
                    return false
                }
            }
            delay(POLL_INTERVAL_MS)
        }
        // A time-out returns false without posting any state, so the caller does not finish the
        // order.
        return false
    }

    /** Asks for the order until it is paid (true) or let go (false). */
    suspend fun waitForOrderState(orderId: String?): Boolean {
        if (orderId == null) return false
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < TimeUnit.MINUTES.toMillis(PAYMENT_WAIT_MINUTES)) {
            // A null status, or any state not listed, waits one interval and asks again; a
            // time-out gives false.
            when (repository.api.getOrderStatus(orderId)?.state) {
                OrderInfo.OrderInfoState.PAID, OrderInfo.OrderInfoState.REDEEMED -> return true
                OrderInfo.OrderInfoState.ABORTED, OrderInfo.OrderInfoState.USER_ABORTED,
                OrderInfo.OrderInfoState.CANCELLED -> return false
                else -> delay(POLL_INTERVAL_MS)
            }
        }
        return false
    }

    fun finishOrder(orderId: String) {
        // Resume data is cleared first, so the stored payment no longer points at an open order
        // once success is posted.
        PrefsStore.clearResumePaymentData()
        paymentState.value = PaymentState.PaymentSuccessState(orderId)
    }

    fun cancelOrder(orderId: String) {
        // Stops polling so that no success can be posted for an order being cancelled; the cancel
        // request itself runs in cancelOrderCoroutine.
        pollingJob?.cancel()
        viewModelScope.launch { cancelOrderCoroutine(this@PaymentViewModel, orderId) }
    }

    fun trackEvent(event: AnalyticsEvent, props: Map<String, Any?>?) = EventTracker.logEventWithParams(event, props)

    /**
     * Cancels both jobs, clears the state and removes the payment id. orderId stays, so a later
     * authorizePayment reuses it.
     */
    fun reset() {
        cancellable?.cancel()
        pollingJob?.cancel()
        paymentState.value = null
        savedStateHandle.remove<String>("paymentId")
    }

    companion object {
        const val PAYMENT_WAIT_MINUTES = 12L
        const val POLL_INTERVAL_MS = 1_000L
    }
}
