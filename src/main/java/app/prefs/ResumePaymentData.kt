package app.prefs

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.Serializable

/**
 * A payment that was sent and not yet seen paid, kept so the start can resume it: the time it was
 * sent (0 = none pending), its order, payment and item, the screen's return URL and the method.
 */
@Serializable
data class ResumePaymentData(
    val timestamp: Long = 0L,
    val orderId: String? = null,
    val paymentId: String? = null,
    val itemId: String? = null,
    val url: String? = null,
    val paymentMethod: PaymentMethods? = null
) {
    val redirectUrl: String? get() = url
    val method: PaymentMethods? get() = paymentMethod
    val paymentProvider: String? get() = paymentMethod?.paymentProvider
    val paymentPayload: String? get() = paymentMethod?.adyenPayload
}
