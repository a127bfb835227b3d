package app.locationpicker

import app.map.LatLngBounds2
import app.prefs.PrefsStore
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.item.LatLngInfo

/**
 * The browse map's bounds saved for this user (keys prefixed with the user id, each coordinate the
 * raw long bits of a double). With nothing saved the bounds shrink to the point (0, 0).
 */
fun UserData.parseUserBounds(): LatLngBounds2 {
    fun read(key: String) = Double.fromBits(PrefsStore.userSettings.getLong("${userId.orEmpty()}_browseMap$key", 0.0.toBits()))
    return LatLngBounds2(
        LatLngInfo(read("SouthWestLat"), read("SouthWestLng")),
        LatLngInfo(read("NorthEastLat"), read("NorthEastLng")),
    )
}
