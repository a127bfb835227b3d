/*
 * Holds an optional user id and paging for an order list request, serialized with the id under
 * user_id.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcelable
import com.app.tgtg.model.remote.item.requests.Paging
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ListOrdersRequest(@SerialName("user_id") var userId: String? = null,

        var paging: Paging? = null) : Parcelable
