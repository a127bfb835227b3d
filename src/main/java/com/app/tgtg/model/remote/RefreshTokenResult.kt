/*
 * Carries a token refresh response (access token, refresh token and access-token lifetime in
 * seconds), with each field null when its JSON key is absent.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResult(

    @SerialName("access_token")
    var accessToken: String? = null,

    @SerialName("refresh_token")
    var refreshToken: String? = null,

    @SerialName("access_token_ttl_seconds")
    var accessTokenTtlSeconds: Long? = null
)
