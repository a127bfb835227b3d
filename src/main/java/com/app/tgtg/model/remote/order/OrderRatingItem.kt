package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A rating sent for an order: the overall score with optional part scores and an NPS answer.
 */
@Serializable
data class OrderRatingItem(
    var overall: Rating = Rating(0),
    @SerialName("quality_rating")
    var qualityRating: Rating? = null,
    @SerialName("sustainability_rating")
    var sustainabilityRating: Rating? = null,
    @SerialName("hygiene_rating")
    var hygieneRating: Rating? = null,
    @SerialName("nps_rating")
    var npsRating: NpsRating? = null,
    @SerialName("service_rating")
    var serviceRating: Rating? = null,
    @SerialName("positive_reasons")
    var positiveReasons: List<String>? = null
)
