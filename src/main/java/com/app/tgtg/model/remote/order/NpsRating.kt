package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

@Serializable
data class NpsRating(
    var rating: Int = 0,
    var feedback: String? = null
)
