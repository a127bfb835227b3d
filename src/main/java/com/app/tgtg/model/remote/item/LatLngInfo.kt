/*
 * Carries a latitude and longitude that kotlinx.serialization must find in its input, since
 * @Required overrides the 0.0 defaults. Android can pass it between components through the
 * hand-written Parcelable code. As a ClusterItem, it gives the clustering code a position and no
 * title or snippet.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import clustering.ClusterItem
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import map.GeoPoint

@Serializable
data class LatLngInfo(
    @Required
    val latitude: Double = 0.0,
    @Required
    val longitude: Double = 0.0
) : Parcelable, ClusterItem {
    // cluster
    override fun getPosition(): GeoPoint {
        return GeoPoint(latitude, longitude)
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getSnippet(): String? {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Latitude goes first, and createFromParcel reads in the same order, so both sides must
        // change together.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLngInfo> = Creator()
    }

    class Creator : Parcelable.Creator<LatLngInfo> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): LatLngInfo {
            return LatLngInfo(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LatLngInfo?> {
            return arrayOfNulls(size)
        }
    }
}
