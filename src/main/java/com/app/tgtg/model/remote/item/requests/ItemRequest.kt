/*
 * Serializable request body holding an optional user id and origin, both private and filled
 * through chained setters that change this instance and return it, so calls can be strung together
 * on one request.
 */
package com.app.tgtg.model.remote.item.requests

import com.app.tgtg.model.remote.item.LatLngInfo
import com.google.android.gms.maps.model.LatLng
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ItemRequest(
        @SerialName("user_id")
        private var userId: String? = null,
        private var origin: LatLngInfo? = null
) {

    /**
     * The Google Maps LatLng is copied into a serializable LatLngInfo by latitude and longitude;
     * the other overload stores a given LatLngInfo as it is.
     */
    fun setOrigin(origin: LatLng): ItemRequest {
        this.origin = LatLngInfo(origin.latitude, origin.longitude)
        return this
    }

    fun setUserId(userId: String): ItemRequest {
        this.userId = userId
        return this
    }

    fun setOrigin(origin: LatLngInfo): ItemRequest {
        this.origin = origin
        return this
    }
}
