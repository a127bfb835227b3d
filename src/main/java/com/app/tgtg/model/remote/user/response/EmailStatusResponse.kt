package com.app.tgtg.model.remote.user.response

import al.b_2
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent keys decode without error.
 */
@Serializable
class EmailStatusResponse(
    @field:b_2("status")
    val status: String? = null,
    @field:b_2("current_email")
    val current_email: String? = null,
    @field:b_2("pending_email")
    val pending_email: String? = null
)
