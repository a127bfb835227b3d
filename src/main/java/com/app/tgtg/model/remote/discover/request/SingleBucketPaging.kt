/*
 * Page number and page size, both required, used as the paging of a single-bucket discover
 * request.
 */
package com.app.tgtg.model.remote.discover.request

import kotlinx.serialization.Serializable

@Serializable
data class SingleBucketPaging(
    val page: Int,
    val size: Int,
)
