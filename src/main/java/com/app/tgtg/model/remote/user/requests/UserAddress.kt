/*
 * An address sent and received as JSON under snake_case keys and passed between screens through
 * @Parcelize. Every field is optional and null by default, so a partly filled address still
 * decodes and parcels.
 */
package com.app.tgtg.model.remote.user.requests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A delivery address. NL and BE use streetName, houseNumber and houseNumberAddition; other countries address1 and address2.
 */
@Parcelize
@Serializable
data class UserAddress(
    var name: String? = null,
    var email: String? = null,
    @SerialName("address_line1")
    var address1: String? = null,
    @SerialName("address_line2")
    var address2: String? = null,
    var city: String? = null,
    @SerialName("postal_code")
    var postalCode: String? = null,
    @SerialName("country_iso_alpha2")
    var countryIsoAlpha2: String? = null,
    @SerialName("street_name")
    var streetName: String? = null,
    @SerialName("house_number")
    var houseNumber: String? = null,
    @SerialName("house_number_addition")
    var houseNumberAddition: String? = null,
    var state: String? = null,
    @SerialName("phone_country_code")
    var phoneCountryCode: String? = null,
    var phone: String? = null
) : Parcelable {
    /**
     * An alias that reads countryIsoAlpha2, e.g. "NL". It has no backing field, so it is neither
     * serialized nor parcelled, and it changes whenever countryIsoAlpha2 changes.
     */
    val country: String?
        get() = countryIsoAlpha2
}
