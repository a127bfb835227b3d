/*
 * Map search parameters: a center point, bounds, and nullable paging values defaulting to zero.
 */
package app.map

import com.app.tgtg.model.remote.item.LatLngInfo

class MapSearchRequest(
    val center: LatLngInfo = LatLngInfo(),
    val bounds: LatLngBounds2 = LatLngBounds2(),
    val limit: Int? = 0,
    val offset: Int? = 0
)
