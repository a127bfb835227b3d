package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Store 쿼리 결과
 * */
@Serializable
data class StoreResult(
    @SerialName("business")
    var business: Store? = null,
    @SerialName("msg")
    var msg: String? = null,
    @SerialName("status_code")
    var statusCode: Int = 0
)
