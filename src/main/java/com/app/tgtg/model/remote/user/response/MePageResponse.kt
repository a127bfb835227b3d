/*
 * Carries the me-page reply, a required impact object and an optional referral object, decoded
 * from JSON and passed between Android components as a Parcelable.
 */
package com.app.tgtg.model.remote.user.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The referral key may be absent from JSON and then decodes to null; the impact key has no
 * default, so it must be present.
 */
@Serializable
@Parcelize
data class MePageResponse(
    @SerialName("mobile_user_impact_response")
    var impact: Impact,
    @SerialName("mobile_user_referral_response")
    var userReferralResponse: UserReferralResponse? = null
) : Parcelable
