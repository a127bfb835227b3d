package app.checkout.coroutines

import android.util.Base64
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import java.security.KeyPair
import java.security.Signature
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Pays [orderId] with a saved Adyen card the user unlocked with biometrics. The card is sent as
 * Adyen's stored-method details ([paymentType] and its identifier); with a key pair, the payment
 * token signed by the card's key goes along as the details.
 */
class PaymentCoroutine(
    private val model: PaymentViewModel,
    private val paymentMethods: PaymentMethods,
    private val cryptoKey: KeyPair?,
    private val paymentType: String,
    private val orderId: String,
    private val paymentToken: String?,
    private val itemType: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cardIdentifier = paymentMethods.cardIdentifier
        val signature = if (cryptoKey != null && paymentToken != null) {
            val algorithm = if (cryptoKey.private.algorithm == "EC") "SHA256withECDSA" else "SHA256withRSA"
            Signature.getInstance(algorithm).run {
                initSign(cryptoKey.private)
                update(paymentToken.toByteArray())
                Base64.encodeToString(sign(), Base64.NO_WRAP)
            }
        } else {
            null
        }
        val payload = AuthorizationPayload(
            details = signature,
            paymentType = paymentMethods.paymentType?.name,
            type = "adyenAuthorizationPayload",
            payload = JSONObject().put("type", paymentType).put("storedPaymentMethodId", cardIdentifier).toString(),
            cardIdentifier = cardIdentifier
        )
        model.savedStateHandle["orderId"] = orderId
        scope.payForOrderCoroutine(model, orderId, payload, paymentMethods, System.currentTimeMillis())
    }
}
