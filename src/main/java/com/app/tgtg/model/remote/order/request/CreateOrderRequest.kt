/*
 * Order creation request that sends the item count as item_count and is Parcelable, so it can
 * travel in a Bundle or Intent.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CreateOrderRequest(
    @SerialName("item_count")
    var quantity: Int,
) : Parcelable
