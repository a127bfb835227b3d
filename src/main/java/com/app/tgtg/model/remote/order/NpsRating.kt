/*
 * Carries a numeric rating, encoded even when it is 0, with optional feedback text.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class NpsRating(
    @EncodeDefault
    var rating: Int = 0,
    var feedback: String? = null
)
