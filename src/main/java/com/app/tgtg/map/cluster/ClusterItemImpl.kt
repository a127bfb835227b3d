package com.app.tgtg.map.cluster

import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/** What the browse map shows as a pin: an item. */
typealias MapItem = Item

/** An item as a point of the clustered map: at its store, titled with its name. */
class ClusterItemImpl(val mapItem: MapItem) : ClusterItem {
    override fun getPosition(): LatLng {
        val at = mapItem.store.storeLocation.latLngInfo
        return LatLng(at?.latitude ?: 0.0, at?.longitude ?: 0.0)
    }

    override fun getTitle(): String? = mapItem.displayName

    override fun getSnippet(): String? = mapItem.store.storeNameAndBranch

    override fun getZIndex(): Float? = null
}
