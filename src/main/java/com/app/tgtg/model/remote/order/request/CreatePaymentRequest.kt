/*
 * Payment request wrapping one Authorization, which must itself be serializable and Parcelable for
 * both plugins to accept this class.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcelable
import com.app.tgtg.model.remote.order.Authorization
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CreatePaymentRequest(
    var authorization : Authorization
): Parcelable
