/*
 * Request body naming the email to authenticate, plus the device type.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Email defaults to null, but device_type must still appear when decoding.
 */
@Serializable
data class EmailAuthenticateRequest(
    @Required @SerialName("device_type") var deviceType: String? = "ANDROID",
    @SerialName("email") var email: String? = null,
)
