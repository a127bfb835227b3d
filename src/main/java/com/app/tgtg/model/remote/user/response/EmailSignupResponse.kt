/*
 * Models an email signup reply: the state field is required, while the polling id and nested login
 * response default to null when missing.
 */
package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailSignupResponse(
    var state: String,

    @SerialName("polling_id")
    var pollingId: String? = null,

    @SerialName("login_response")
    var loginResponse: LoginResponse? = null
)
