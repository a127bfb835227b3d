package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 自定义的，用于描述响应的数据 */
@Serializable
data class TokenResult(
  @SerialName("access_token")
  var accessToken: String? = null,
  @SerialName("refresh_token")
  var refreshToken: String? = null,
  var msg: String? = null,
  @SerialName("status_code")
  var statusCode: Int = 0,
)
