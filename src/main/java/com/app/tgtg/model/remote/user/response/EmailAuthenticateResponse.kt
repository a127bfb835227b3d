/*
 * Models an email authentication reply: the state field is required, while the partner URL and
 * polling id default to null when absent.
 */
package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailAuthenticateResponse(
    @SerialName("partner_url")
    var partnerUrl: String? = null,
    @SerialName("polling_id")
    var pollingId: String? = null,
    var state: String
)
