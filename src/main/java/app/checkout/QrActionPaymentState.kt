/*
 * Payment state that wraps an Adyen QrCodeAction and is serialized under a fixed serial name.
 */
package app.checkout

import com.adyen.checkout.components.model.payments.response.QrCodeAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(
    "com.app.tgtg.activities.checkout.PaymentState.Adyen.QrActionAction"
)
/**
 * If no contextual QrCodeAction serializer is registered in the module, serialization throws.
 */
class QrActionPaymentState(
    @Contextual val action: QrCodeAction
) : PaymentState()
