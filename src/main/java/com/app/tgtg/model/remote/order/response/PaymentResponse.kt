/*
 * Holds a payment result decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * to properties and the state decoded through OrderStateSerializer. It also implements Parcelable
 * by hand so it can be passed between Android components. writeToParcel and createFromParcel must
 * mirror each other field for field. Nullable nested values get a 0/1 presence int before their
 * data. Adding a property means updating both methods in the same order.
 */
package com.app.tgtg.model.remote.order.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.OrderStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON missing any key still decodes.
 */
@Serializable
data class PaymentResponse(
    @SerialName("failure_reason") val failureReason: String? = null,
    @SerialName("latest_change") val latestChange: LatestChange? = null,
    @SerialName("payment_id") val paymentId: String? = null,
    @SerialName("payment_provider") val paymentProvider: String? = null,
    @SerialName("state") @Serializable(with = OrderStateSerializer::class)
    val state: OrderState? = null,
    @SerialName("payload") val payload: String? = null,
    @SerialName("biometrics_protected_secret") val secret: String? = null,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("order_id") val orderId: String? = null,
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(failureReason)
        // 0 marks absent and 1 marks present followed by LatestChange's own parcel data; the
        // reader checks this int before deciding whether to read more.
        if (latestChange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            latestChange.writeToParcel(parcel, flags)
        }
        parcel.writeString(paymentId)
        parcel.writeString(paymentProvider)
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // State is written as its enum constant name and restored with OrderState.valueOf, so
            // the written name must match a constant when read.
            parcel.writeString(state.name)
        }
        parcel.writeString(payload)
        parcel.writeString(secret)
        parcel.writeString(userId)
        parcel.writeString(orderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentResponse> = object : Parcelable.Creator<PaymentResponse> {
            override fun createFromParcel(parcel: Parcel): PaymentResponse {
                // Arguments are positional and follow the exact write order, so the second readInt
                // is state's presence flag, not latestChange's.
                return PaymentResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else LatestChange.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else OrderState.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PaymentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
