/*
 * Decodes a login reply, mapping snake_case JSON keys onto the two tokens, the nested startup
 * data, the user count and the access token lifetime.
 */
package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only userCount has a default, so a missing value for any other field makes decoding fail.
 */
@Serializable
data class LoginResponse(
    @SerialName("access_token")
    var accessToken: String,
    @SerialName("refresh_token")
    var refreshToken: String,
    @SerialName("startup_data")
    var startupData: StartupResponse,
    @SerialName("user_count")
    var userCount: Int? = null,
    @SerialName("access_token_ttl_seconds")
    var accessTokenTtlSeconds: Long
)
