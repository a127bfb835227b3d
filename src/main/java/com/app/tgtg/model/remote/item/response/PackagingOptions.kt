/*
 * Lists packaging rules. trackingName returns the constant's exact name, so renaming a constant
 * changes the value that is reported.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

@Serializable
enum class PackagingOptions {
    UNKNOWN,
    MUST_BRING_BAG,
    MUST_BRING_PACKAGING,
    BAG_ALLOWED,
    CANT_BRING_ANYTHING,
    ADDITIONAL_CHARGES_MAY_APPLY,
    ADDITIONAL_CHARGES_MANDATED;

    /** The option as analytics reports it (Packaging_Type). */
    val trackingName: String get() = name
}
