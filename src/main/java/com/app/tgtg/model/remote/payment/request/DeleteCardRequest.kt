/*
 * Request body naming which saved card to delete, serialized as JSON with snake_case keys, and
 * Parcelable so it can travel inside an Android Bundle.
 */
package com.app.tgtg.model.remote.payment.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The card is sent under the key provider_token even though the property is cardIdentifier; all
 * three fields may be null.
 */
@Serializable
@Parcelize
data class DeleteCardRequest(
    @SerialName("payment_provider")
    val paymentProvider: String?,

    @SerialName("provider_token")
    val cardIdentifier: String?,

    @SerialName("user_id")
    val userId: String?
) : Parcelable
