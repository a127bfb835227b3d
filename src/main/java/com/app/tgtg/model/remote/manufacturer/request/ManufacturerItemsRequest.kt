/*
 * Defines the snake_case JSON body for one page of a paged manufacturer items request.
 */
package com.app.tgtg.model.remote.manufacturer.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * userId and countryId default to null, so callers may skip them; pageSize and page have no
 * defaults and must always be passed.
 */
@Serializable
data class ManufacturerItemsRequest(
    @SerialName("user_id")
    val userId: String? = null,
    @SerialName("country_id")
    val countryId: String? = null,
    @SerialName("page_size")
    val pageSize: Int,
    @SerialName("page")
    val page: Int
)
