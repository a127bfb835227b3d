/*
 * Decodes an email status payload with kotlinx.serialization; every JSON key is optional, so an
 * absent key leaves its field null.
 */
package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EmailStatusResponse(
    @SerialName("status")
    val status: String? = null,
    @SerialName("current_email")
    val current_email: String? = null,
    @SerialName("pending_email")
    val pending_email: String? = null
)
