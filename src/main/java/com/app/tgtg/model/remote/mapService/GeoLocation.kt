/*
 * Serializable coordinate pair; decoding fails when either field is missing, despite the zero
 * defaults.
 */
package com.app.tgtg.model.remote.mapService

import com.google.android.gms.maps.model.LatLng
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class GeoLocation(
    @Required
    var latitude: Double = 0.0,
    @Required
    var longitude: Double = 0.0
) {

    /**
     * An overload rather than an override of Any.equals; doubles are compared exactly.
     */
    fun equals(latLng: LatLng): Boolean {
        return latLng.latitude == this.latitude && latLng.longitude == this.longitude
    }
}
