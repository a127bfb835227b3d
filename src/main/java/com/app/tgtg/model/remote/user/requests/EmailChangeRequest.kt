/*
 * Request body holding the new email address under the key new_email.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailChangeRequest(@SerialName("new_email") val new_email: String)
