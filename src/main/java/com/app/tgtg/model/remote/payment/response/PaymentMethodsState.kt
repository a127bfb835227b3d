/*
 * Outcome of loading payment methods, matched to the server's value by name.
 */
package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodsState {
    SUCCESS,
    ERROR,
    NO_PAYMENT_METHODS,
    COUNTRY_NOT_SUPPORTED
}
