package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polls whether the login link sent to email was opened.
 */
@Serializable
data class AuthByRequestPollingIdRequest(
    @Required @SerialName("device_type") var deviceType: String? = "ANDROID",
    var email: String? = null,
    @SerialName("request_polling_id") var requestPollingId: String? = null
)
