package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Extra details of a charity order: what was donated, the manifest and who redeemed it.
 */
@Serializable
data class AdditionalOrderInformation(
    @SerialName("charity_item_description")
    var charityItemDescription: String? = null,
    @SerialName("manifest_url")
    var manifestUrl: String? = null,
    @SerialName("name_of_redeemer")
    var nameOfRedeemer: String? = null,
    @SerialName("pickup_document_has_been_generated")
    var pickupDocumentHasBeenGenerated: Boolean? = null,
    @SerialName("redeemed_at")
    var redeemedAt: String? = null
)
