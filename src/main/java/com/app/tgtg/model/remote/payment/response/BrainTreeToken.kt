/*
 * Wraps one optional token string, both serializable and an Android Parcelable.
 */
package com.app.tgtg.model.remote.payment.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class BrainTreeToken(
    @SerialName("token")
    val token: String? = null
) : Parcelable
