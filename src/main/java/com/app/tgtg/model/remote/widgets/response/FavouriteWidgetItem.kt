/*
 * Holds one favourite item for a widget, which is decoded from JSON by kotlinx serialization and
 * passed between Android components as a Parcelable. Nullable backing fields keep exactly what the
 * JSON held, while the public getters stand in empty Picture or PickupInterval objects.
 * writeToParcel and Creator.createFromParcel must keep the same field order and presence flags, or
 * reading a parcel misaligns every later field.
 */
package com.app.tgtg.model.remote.widgets.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.Picture
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavouriteWidgetItem(
    @SerialName("item_id")
    var itemId: String? = null,
    @SerialName("display_name")
    var displayName: String? = null,
    @SerialName("cover_picture")
    private var coverPicture_: Picture? = null,
    @SerialName("logo_picture")
    private var logoPicture_: Picture? = null,
    @SerialName("pickup_interval")
    private var pickupInterval_: PickupInterval? = null,
    @SerialName("store_name")
    var storeName: String? = null,
    @SerialName("item_name")
    var itemName: String? = null,
    @SerialName("branch_name")
    var branch: String? = null
) : Parcelable {

    // Missing pictures and intervals are replaced by empty ones on first access
    val coverPicture: Picture
        get() {
            if (coverPicture_ == null) coverPicture_ = Picture()
            return coverPicture_!!
        }

    val logoPicture: Picture
        get() {
            if (logoPicture_ == null) logoPicture_ = Picture()
            return logoPicture_!!
        }

    val pickupInterval: PickupInterval
        get() {
            if (pickupInterval_ == null) pickupInterval_ = PickupInterval()
            return pickupInterval_!!
        }

    /**
     * Joins store and branch, so "Shop" and "Centre" give "Shop - Centre". A blank branch gives
     * the store name alone, and a blank store gives null even when a branch is set.
     */
    val storeNameAndBranch: String?
        get() {
            if (storeName.isNullOrBlank()) return null
            if (!branch.isNullOrBlank())
                return "$storeName - $branch"
            else return storeName
        }

    override fun describeContents() = 0
    /**
     * Gives "EmptyItem" when there is no item id, otherwise the display name, or an empty string
     * when that is null.
     */
    override fun toString() = (if (itemId == null) "EmptyItem" else displayName) ?: ""

    /**
     * Writes the backing fields rather than the getters, so a null picture or interval stays null
     * after a round trip instead of becoming an empty object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(displayName)

        // Each nullable object is preceded by a flag int, 0 for null and 1 for present, which
        // createFromParcel reads before deciding whether to parse the object.
        if (coverPicture_ == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coverPicture_!!.writeToParcel(dest, flags)
        }

        if (logoPicture_ == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logoPicture_!!.writeToParcel(dest, flags)
        }

        if (pickupInterval_ == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pickupInterval_!!.writeToParcel(dest, flags)
        }

        dest.writeString(storeName)
        dest.writeString(itemName)
        dest.writeString(branch)
    }

    class Creator : Parcelable.Creator<FavouriteWidgetItem> {

        /**
         * Reads in exactly the order writeToParcel wrote. The trailing readString calls run left
         * to right as arguments, filling storeName, itemName and branch in turn.
         */
        override fun createFromParcel(`in`: Parcel): FavouriteWidgetItem {

            val itemId = `in`.readString()
            val displayName = `in`.readString()

            val coverPicture =
                if (`in`.readInt() == 0) null else Picture.CREATOR.createFromParcel(`in`)

            val logoPicture =
                if (`in`.readInt() == 0) null else Picture.CREATOR.createFromParcel(`in`)

            val pickupInterval =
                if (`in`.readInt() == 0) null else PickupInterval.CREATOR.createFromParcel(`in`)

            return FavouriteWidgetItem(
                itemId,
                displayName,
                coverPicture,
                logoPicture,
                pickupInterval,
                `in`.readString(),
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<FavouriteWidgetItem>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavouriteWidgetItem> = Creator()
    }
}
