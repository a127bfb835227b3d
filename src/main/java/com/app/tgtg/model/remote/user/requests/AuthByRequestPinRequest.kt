package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Logs in with the PIN from the login email.
 */
@Serializable
data class AuthByRequestPinRequest(
    @Required @SerialName("device_type") var deviceType: String? = "ANDROID",
    var email: String? = null,
    @SerialName("request_pin") var requestPin: String? = null,
    @SerialName("request_polling_id") var requestPollingId: String? = null
)
