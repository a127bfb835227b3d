package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Store 쿼리 결과
 * */
@Serializable
data class StoreListResult(
    @SerialName("info")
    var info: List<Store>? = arrayListOf(),
    @SerialName("page_no")
    var pageNo: Int? = null,
    @SerialName("limit")
    var limit: Int? = null,
    @SerialName("servertime_utc")
    var serverTime: String? = null,
    @SerialName("msg")
    var msg: String? = null,
    @SerialName("status_code")
    var statusCode: Int = 0
)
