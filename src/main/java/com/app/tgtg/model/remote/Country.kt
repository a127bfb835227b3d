/*
 * Decodes a country from JSON with snake_case keys; iso has no SerialName, so its key is plain
 * iso. A missing displayName becomes an empty string, and every other missing field becomes null.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Country(
    @SerialName("display_name")
    var displayName: String = "",
    var iso: String? = null,
    @SerialName("terms_url")
    var termsUrl: String? = null,
    @SerialName("privacy_url")
    var privacyUrl: String? = null,
    @SerialName("blog_url")
    var blogUrl: String? = null,
    @SerialName("manufacturer_terms_url")
    var manufacturerTermsUrl: String? = null,
    @SerialName("prompt_for_new_opt_in")
    var promptForNewOptIn: Boolean? = null
)
