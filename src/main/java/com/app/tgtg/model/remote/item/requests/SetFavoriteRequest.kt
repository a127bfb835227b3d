/*
 * Carries the favorite flag; @EncodeDefault makes a false value be encoded instead of omitted.
 */
package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetFavoriteRequest(
    @EncodeDefault
    @SerialName("is_favorite")
    var isFavorite: Boolean = false
)
