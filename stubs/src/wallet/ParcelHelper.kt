// Stands in for the Google Pay (play-services-wallet, not served) parcel helper: a nullable
// Parcelable written the AIDL way, a 0 for null, else a 1 and the value.
package wallet

import android.os.Parcel
import android.os.Parcelable

object ParcelHelper {
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
