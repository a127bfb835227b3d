package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The secret a biometric prompt unlocks for a payment (the same key PaymentResponse carries).
 */
@Serializable
data class BiometricsResponse(
    @SerialName("biometrics_protected_secret")
    var secret: String? = null,
    @SerialName("saved_payment_method_identifier")
    var savedPaymentMethodIdentifier: String? = null
)
