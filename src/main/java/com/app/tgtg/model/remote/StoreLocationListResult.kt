package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.LatLngInfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Store 쿼리 결과
 * */
@Serializable
data class StoreLocationListResult(
    @SerialName("info")
    var info: List<LatLngInfo>? = arrayListOf()
)
