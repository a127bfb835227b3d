package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * A further authorization step of a payment (for example after a 3-D Secure challenge).
 */
@Serializable
data class AdditionalAuthRequest(
    var authorization: Authorization? = null
)
