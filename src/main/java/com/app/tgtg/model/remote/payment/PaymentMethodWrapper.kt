package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

/**
 * A row of the payment options list: a method, or a HEADER row with no method.
 */
@Serializable
data class PaymentMethodWrapper(
    var paymentMethods: PaymentMethods? = null,
    var type: ListOptionType = ListOptionType.PAYMENT_OPTION
)
