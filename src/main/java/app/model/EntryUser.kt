/*
 * Carries the details entered for a user (type, name, email, password, access token, country
 * code), all optional with defaults, and makes them Parcelable. As a data class, its equality and
 * copy cover all six fields. writeToParcel and CREATOR must keep the same field order: type first
 * as an int, then the five strings, each of which may be null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class EntryUser (
        val type: Int = 0,
        val name: String? = null,
        val email: String? = null,
        val password: String? = null,
        val accessToken: String? = null,
        val countryIso: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(accessToken)
        parcel.writeString(countryIso)
    }

    companion object {
        /** The entry user kept across screens (the post-purchase prompts save and restore it). */
        @JvmStatic
        var instance: EntryUser? = null

        @JvmField
        val CREATOR: Parcelable.Creator<EntryUser> = object : Parcelable.Creator<EntryUser> {
            override fun createFromParcel(parcel: Parcel): EntryUser {
                return EntryUser(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<EntryUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
