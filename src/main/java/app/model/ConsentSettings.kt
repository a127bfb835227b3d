/*
 * Holds a user's consent choices and two timestamps as mutable fields, and makes them Parcelable
 * so they can travel between Android components. equals, hashCode and toString all cover the same
 * five fields, so two instances with identical values compare equal even though this is not a data
 * class. writeToParcel and CREATOR must stay in lockstep: the three flags go out as ints (1 or 0),
 * followed by the two longs, and createFromParcel reads them back in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class ConsentSettings (
        var isSettingsSaved: Boolean,
        @JvmField var isTechnicallyNecessaryAllowed: Boolean,
        @JvmField var isMarketingAllowed: Boolean,
        var allowBasicDataCollectionTimeStamp: Long,
        var allowMarketingDataCollectionTimeStamp: Long
) : Parcelable {
    /**
     * Every field is a var, so this gives callers an independent snapshot whose later edits do not
     * change the original.
     */
    fun copy(): ConsentSettings {
        return ConsentSettings(isSettingsSaved, isTechnicallyNecessaryAllowed, isMarketingAllowed, allowBasicDataCollectionTimeStamp, allowMarketingDataCollectionTimeStamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other is ConsentSettings &&
                isSettingsSaved == other.isSettingsSaved &&
                isTechnicallyNecessaryAllowed == other.isTechnicallyNecessaryAllowed &&
                isMarketingAllowed == other.isMarketingAllowed &&
                allowBasicDataCollectionTimeStamp == other.allowBasicDataCollectionTimeStamp &&
                allowMarketingDataCollectionTimeStamp == other.allowMarketingDataCollectionTimeStamp
    }

    override fun hashCode(): Int {
        return Objects.hash(isSettingsSaved, isTechnicallyNecessaryAllowed, isMarketingAllowed, allowBasicDataCollectionTimeStamp, allowMarketingDataCollectionTimeStamp)
    }

    override fun toString(): String {
        return "isSettingsSaved: " + isSettingsSaved + ", isTechnicallyNecessaryAllowed: " + isTechnicallyNecessaryAllowed + ", isMarketingAllowed: " + isMarketingAllowed +
                ", allowBasicDataCollectionTimeStamp: " + allowBasicDataCollectionTimeStamp + ", allowMarketingDataCollectionTimeStamp: " + allowMarketingDataCollectionTimeStamp
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSettingsSaved) 1 else 0)
        parcel.writeInt(if (isTechnicallyNecessaryAllowed) 1 else 0)
        parcel.writeInt(if (isMarketingAllowed) 1 else 0)
        parcel.writeLong(allowBasicDataCollectionTimeStamp)
        parcel.writeLong(allowMarketingDataCollectionTimeStamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentSettings> = object : Parcelable.Creator<ConsentSettings> {
            override fun createFromParcel(parcel: Parcel): ConsentSettings {
                // Arguments are evaluated left to right, matching the write order, and any
                // non-zero int reads back as true.
                return ConsentSettings(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<ConsentSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
