// Stands in for Google Pay's PaymentDataRequest (play-services-wallet, not served): the request as the
// JSON text the app builds, parcelled as that text.
package walletmodel

import android.os.Parcel
import android.os.Parcelable

class PaymentRequest(val json: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json)
}
