/*
 * Holds a refresh token that is serialized under the key refresh_token.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshToken(@SerialName("refresh_token") private var refreshToken: String? = null) {

    /**
     * Replaces the token in place and returns this same instance for chaining.
     */
    fun setToken(refreshToken: String) = apply { this.refreshToken = refreshToken }

}
