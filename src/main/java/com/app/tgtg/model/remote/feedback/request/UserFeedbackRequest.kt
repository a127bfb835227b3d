/*
 * Describes a user feedback body that kotlinx.serialization maps to snake_case JSON keys; every
 * field, including the rating, is an optional string defaulting to null.
 */
package com.app.tgtg.model.remote.feedback.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserFeedbackRequest (
    @SerialName("user_id")
    val userId: String? = null,
    @SerialName("rating")
    val rating: String? = null,
    @SerialName("context")
    val context: String? = null,
    @SerialName("experiment")
    val experiment: String? = null,
    @SerialName("review")
    val review: String? = null
)
