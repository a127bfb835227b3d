package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

/**
 * A row of the payment options list: a method, or a HEADER row with no method.
 */
@Serializable
data class PaymentMethodWrapper(
    var paymentMethods: PaymentMethods? = null,
    var type: ListOptionType = ListOptionType.PAYMENT_OPTION
) {
    /** The adapter's view type: 1 for a header row, 0 for a payment row. */
    val itemType: Int get() = if (type == ListOptionType.HEADER) 1 else 0
}
