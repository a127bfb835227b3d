package prefs

import app.prefs.PrefsStore

/**
 * The location the user searches around: its type ("Your location" for the device position,
 * "Selected location" for one picked on the map or by search), its point and its name.
 */
object LocationPrefs {
    const val YOUR_LOCATION = "Your location"
    const val SELECTED_LOCATION = "Selected location"

    private val prefs get() = PrefsStore.userSettings

    fun getLocationType(): String? = PrefsStore.searchMode

    fun getLatitude(): Double = Double.fromBits(prefs.getLong("locationLatitude", 0.0.toBits()))

    fun getLongitude(): Double = Double.fromBits(prefs.getLong("locationLongitude", 0.0.toBits()))

    fun getCityName(): String? = prefs.getString("locationCityName", null)

    fun setCityName(name: String?) {
        prefs.edit().putString("locationCityName", name).apply()
    }

    fun saveLocation(type: String, latitude: Double, longitude: Double, name: String?) {
        PrefsStore.searchMode = type
        PrefsStore.addYourLocation(name) // the name the location header shows
        prefs.edit()
            .putLong("locationLatitude", latitude.toBits())
            .putLong("locationLongitude", longitude.toBits())
            .putString("locationCityName", name)
            .apply()
    }
}
