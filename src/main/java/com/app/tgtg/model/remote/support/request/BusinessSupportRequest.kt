/*
 * Carries a business support message, subject, reason entry and user id as a kotlinx-serializable
 * body, sending the user id under "user_id".
 */
package com.app.tgtg.model.remote.support.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import contactus.ContactUsEntryItem

/**
 * Every field is nullable and defaults to null, so any subset can be set.
 */
@Serializable
data class BusinessSupportRequest(
    var message: String? = null,
    var subject: String? = null,
    var reason: ContactUsEntryItem? = null,
    @SerialName("user_id")
    var userId: String? = null
)
