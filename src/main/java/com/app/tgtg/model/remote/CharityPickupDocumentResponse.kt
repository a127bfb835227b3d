/*
 * Decodes the charity pickup document link from charity_pickup_document_url, null when absent.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CharityPickupDocumentResponse(
    @SerialName("charity_pickup_document_url")
    val charityPickupDocumentUrl: String? = null
)
