/*
 * Payment methods the server offers under payment_methods; the list is null, not empty, when that
 * key is missing.
 */
package com.app.tgtg.model.remote.payment.response

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsResponse(
    @SerialName("payment_methods")
    var paymentMethods: List<PaymentMethods>? = null
)
