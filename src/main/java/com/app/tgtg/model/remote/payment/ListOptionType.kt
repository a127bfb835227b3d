/*
 * Row kind of PaymentMethodWrapper: HEADER gives itemType 1, PAYMENT_OPTION gives 0.
 */
package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

@Serializable
enum class ListOptionType {
    HEADER,
    PAYMENT_OPTION
}
