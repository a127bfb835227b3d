/*
 * Pairs an authorization payload with a payment provider name; both fields may be absent.
 */
package com.app.tgtg.model.remote.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Authorization(
    @SerialName("authorization_payload")
    var authorizationPayload: AuthorizationPayload? = null,
    @SerialName("payment_provider")
    var paymentProvider: String? = null
) : Parcelable
