package app.extensions

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.app.tgtg.model.remote.payment.PaymentMethods
import org.json.JSONObject

/** Adyen's payment method, read from the method's Adyen payload (which must be there). */
fun PaymentMethods.toPaymentMethod(): PaymentMethod = PaymentMethod.SERIALIZER.deserialize(JSONObject(adyenPayload!!))
