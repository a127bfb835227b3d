/*
 * Carries an email login request body; kotlinx.serialization writes deviceType under the JSON key
 * device_type.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginByEmailRequest(
    @SerialName("device_type")
    var deviceType: String,
    var email: String? = null,
    var password: String? = null,
)
