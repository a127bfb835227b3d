/*
 * Request that lists a user's active orders by sending userId as user_id; the id is nullable but
 * has no default, so callers must always pass it.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ListActiveOrdersRequest(
    @SerialName(value = "user_id")
    var userId: String?
): Parcelable
