package util

import android.os.Parcel

object ParcelWriter {
    /**
     * Writes a presence flag, then the value; the reader checks the flag before reading the value.
     */
    @JvmStatic
    fun writeInteger(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }
}
