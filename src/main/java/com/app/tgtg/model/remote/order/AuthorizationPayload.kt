package com.app.tgtg.model.remote.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a payment provider returned for the user's payment method, sent to authorize a payment.
 * type names the payload kind ("adyenAuthorizationPayload", "braintreeAuthorizationPayload",
 * "voucherAuthorizationPayload"...), payload carries the provider's data.
 */
@Parcelize
@Serializable
data class AuthorizationPayload(
    var details: String? = null,
    @SerialName("recurring_id")
    var recurringId: String? = null,
    @SerialName("save_payment_method")
    var storePaymentCard: Boolean = false,
    @SerialName("payment_type")
    var paymentType: String? = null,
    var type: String? = null,
    var payload: String? = null,
    @SerialName("card_identifier")
    var cardIdentifier: String? = null,
    var zipcode: String? = null
) : Parcelable
