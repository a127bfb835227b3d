/*
 * Third-party login request body with provider, device type and optional access token, serialized
 * under snake_case JSON keys.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginByThirdPartyRequest(
    @SerialName("access_token")
    var accessToken: String? = null,
    @SerialName("device_type")
    var deviceType: String,
    var provider: String,
)
