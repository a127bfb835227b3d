/*
 * Carries per-user settings read from JSON. Every string stays null when its key is missing, and
 * both boolean flags default to false.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserSettings(
    @SerialName("braze_external_id")
    var brazeExternalId: String? = null,
    @SerialName("my_store_url")
    var myStoreUrl: String? = null,
    @SerialName("phone_country_code_suggestion")
    var phoneCountryCodeSuggestion: String? = null,
    @SerialName("show_card_issue_warning")
    var showCardIssueWarning: Boolean = false,
    @SerialName("bank_transaction_fee")
    var bankTransactionFee: String? = null,
    @SerialName("show_manufacturer_items")
    var showManufacturerItems: Boolean = false
)
