package app.storeview

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation
import map.MapController

/**
 * The store screen's map: once both the map (mapController) and the store are there, the store
 * is marked on it.
 */
class StoreDetailsPresenter(private val context: Context) {
    var mapController: MapController? = null
    var store: StoreInformation? = null

    fun updateMap() {
        val controller = mapController ?: return
        val location = store?.storeLocation?.latLngInfo ?: return
        val icon = AppCompatResources.getDrawable(context, R.drawable.system_icon_map_marker) ?: return
        controller.clear()
        controller.showStoreMarker(location, icon)
    }
}
