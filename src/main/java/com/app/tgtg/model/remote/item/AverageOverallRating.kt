/*
 * Wraps a single average rating, which defaults to 0.0 when absent and is parcelled by @Parcelize.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AverageOverallRating(
    @SerialName("average_overall_rating")
    var rating: Double = 0.0
) : Parcelable
