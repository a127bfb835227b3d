/*
 * Serializable body holding one user id, written to JSON as user_id.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ResendWelcomeEmailRequest(
  @SerialName("user_id")
  val userId: String,
)
