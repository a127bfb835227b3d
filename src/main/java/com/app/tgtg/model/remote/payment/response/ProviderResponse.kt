/*
 * Holds a payment provider name and an optional Braintree client token, read from JSON and passed
 * between Android components as a Parcelable. The write and read sides must stay in the same
 * order: the provider string, then an int flag, then the token's own data only when the flag is 1.
 */
package com.app.tgtg.model.remote.payment.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class for [ProviderResponse].
 */
@Serializable
data class ProviderResponse(
    @SerialName("payment_provider")
    val provider: String? = null,
    @SerialName("braintree_client_token")
    val brainTreeToken: BrainTreeToken? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProviderResponse> = object : Parcelable.Creator<ProviderResponse> {
            override fun createFromParcel(parcel: android.os.Parcel): ProviderResponse {
                // A flag of 0 gives a null token and reads nothing more from the parcel.
                return ProviderResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<BrainTreeToken>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ProviderResponse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {

        parcel.writeString(provider)
        // When the token is null, the apply block is skipped, so only the 0 flag is written.
        brainTreeToken?.apply {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
