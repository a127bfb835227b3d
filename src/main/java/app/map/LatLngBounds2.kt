/*
 * A latitude/longitude box set by its south-west and north-east corners, with a point-in-box test.
 * The no-argument constructor builds both corners from default LatLngInfo values.
 */
package app.map

import com.app.tgtg.model.remote.item.LatLngInfo
import map.GeoPoint

class LatLngBounds2(
    val southWest: LatLngInfo,
    val northEast: LatLngInfo
){
    constructor() : this(
        southWest = LatLngInfo(),
        northEast = LatLngInfo()
    )
    fun contains(latLng: GeoPoint): Boolean {
        val (lat, lng) = latLng
        val southLat = southWest.latitude
        val southLng = southWest.longitude
        val northLat = northEast.latitude
        val northLng = northEast.longitude

        // Both ranges are inclusive, so edge points count as inside; if south exceeds north, the
        // range is empty.
        return lat in southLat..northLat && lng in southLng..northLng
    }
}
