/*
 * Models the serialized reply to an email update, mapping snake_case keys via SerialName; absent
 * fields keep their defaults.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateEmailResult(
  @SerialName("email_updated")
  var emailUpdated: Int = 0,
  var msg:String? = null,
  @SerialName("status_code")
  var statusCode:Int = 0
)
