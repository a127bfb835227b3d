package com.app.tgtg.model.remote.widgets.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The favourites shown by the home screen widget; the widget keeps the last answer as JSON.
 */
@Serializable
data class FavouriteWidgetResponse(
    @SerialName("current_time")
    var currentTime: String? = null,
    @SerialName("no_of_favourites")
    var noOfFavourites: Int? = null,
    var items: List<FavouriteWidgetItem>? = null
) {
    companion object {
        fun fromJson(serialized: String): FavouriteWidgetResponse = Json.decodeFromString(serializer(), serialized)
    }
}
