package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class AppSettings(
    @SerialName("open_message_url")
    var openMessageUrl: String? = null,
    @SerialName("on_app_open_message")
    var onAppOpenMessage: String? = null,
    @SerialName("open_message_type")
    var openMessageType: String? = null,
    @SerialName("countries")
    var countries: ArrayList<Country>? = null,
    @SerialName("purchase_rating_end")
    var purhaseRatingEnd: String? = null,
    @SerialName("purchase_rating_start")
    var purchaseRatingStart: String? = null,
    @SerialName("instagram_url")
    var instagramUrl: String? = null,
    @SerialName("careers_url")
    var careersUrl: String? = null,
    @SerialName("education_url")
    var educationUrl: String? = null,
    @SerialName("is_manufacturer_supply_available")
    var isManufacturerSupplyAvailable: Boolean = false,
) {
    companion object {
        /**
         * Default Json throws on malformed input or undeclared keys.
         */
        @JvmStatic
        fun fromJson(s: String): AppSettings =
            Json.decodeFromString(serializer(), s)
    }

    // Sorts the stored list in place by display name and returns it.
    fun getSortedCountries(): ArrayList<Country>? {
        // Mutating the stored list means a later toJson writes this order.
        countries?.sortWith { first, second -> first.displayName.compareTo(second.displayName) }
        return countries
    }

    /**
     * Only a null list counts as empty; an empty decoded array does not.
     */
    fun isEmpty() = countries == null

    fun toJson(): String = Json.encodeToString(serializer(), this)
}
