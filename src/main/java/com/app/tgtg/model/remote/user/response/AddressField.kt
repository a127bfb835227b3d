/*
 * Names one field of an address, such as those of UserAddress; decoded by the entry's exact name.
 */
package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.Serializable

@Serializable
enum class AddressField {
    NAME,
    EMAIL,
    PHONE_NUMBER,
    PHONE_COUNTRY_CODE,
    ADDRESS_LINE1,
    ADDRESS_LINE2,
    STREET_NAME,
    HOUSE_NUMBER,
    HOUSE_NUMBER_ADDITION,
    CITY,
    POSTAL_CODE
}
