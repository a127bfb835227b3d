/*
 * Holds a store's details parsed from JSON by kotlinx.serialization, with snake_case keys mapped
 * through @SerialName, and lets Android pass the object between components as a Parcelable.
 * writeToParcel writes every constructor field in a fixed order, and Creator.createFromParcel
 * reads them back in that same order. Adding, removing or reordering a field therefore means
 * changing both methods together. Each nullable nested object, list and the enum is preceded by an
 * int flag: 0 for null, 1 for present. The location and picture fields are private and reached
 * through getters that fill in empty objects.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreInformation(
    var store_id: String? = null,
    @SerialName("store_name")
    var storeName: String? = null,
    var branch: String? = null,
    @SerialName("tax_identifier")
    var taxIdentifier: String? = null,
    var website: String? = null,
    @SerialName("store_location")
    private var storeLocation_: StoreLocation? = null,
    @SerialName("logo_picture")
    private var logoPicture_: Picture? = null,
    @SerialName("store_time_zone")
    var storeTimeZone: String? = null,
    var hidden: Boolean = false,
    var items: List<Item>? = null,
    var milestones: List<Milestone>? = null,
    @SerialName("we_care")
    var weCare: Boolean = false,
    var distance: Double = 0.0,
    @SerialName("cover_picture")
    private var coverImage_: Picture? = null,
    @SerialName("is_manufacturer")
    var isManufacturer: Boolean = false,
    var description: String? = null,
    var email: String? = null,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
    @SerialName("delivery_method")
    var deliveryMethod: DeliveryMethod? = null,
) : Parcelable {

    // A missing value is replaced by an empty one on first access
    val coverImage: Picture
        get() {
            // The new Picture is stored in the backing field, so later calls return the same
            // instance. After the first access the field is no longer null, so writeToParcel
            // writes flag 1 and the empty Picture instead of flag 0.
            if (coverImage_ == null) coverImage_ = Picture()
            return coverImage_!!
        }
    val logoPicture: Picture
        get() {
            if (logoPicture_ == null) logoPicture_ = Picture()
            return logoPicture_!!
        }

    val storeLocation: StoreLocation
        get() {
            if (storeLocation_ == null) storeLocation_ = StoreLocation()
            return storeLocation_!!
        }

    /**
     * For example, "Bakery" with branch "North" gives "Bakery - North", and with a blank branch
     * gives "Bakery". A null or blank storeName gives null even when a branch is set.
     */
    val storeNameAndBranch: String?
        get() {
            return if (storeName.isNullOrBlank()) {
                null
            } else if (branch.isNullOrBlank()) {
                storeName
            } else {
                "$storeName - $branch"
            }
        }

    /**
     * Returns 0 because the fields written below include no file descriptors or other special
     * objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.store_id)
        dest.writeString(this.storeName)
        dest.writeString(this.branch)
        dest.writeString(this.taxIdentifier)
        dest.writeString(this.website)
        // Flag 0 means nothing else follows for this field. Flag 1 means the nested object's own
        // parcel data follows, and createFromParcel reads it with StoreLocation.CREATOR.
        if (this.storeLocation_ == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.storeLocation_!!.writeToParcel(dest, flags)
        }

        if (this.logoPicture_ == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.logoPicture_!!.writeToParcel(dest, flags)
        }

        dest.writeString(this.storeTimeZone)
        dest.writeInt(if (this.hidden) 1 else 0)
        // A list is written as a presence flag, then its size, then each element. An empty list
        // writes 1 and then 0, so it is read back as an empty list, not null.
        val itemList = this.items
        if (itemList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemList.size)
            val itemIterator = itemList.iterator()

            while (itemIterator.hasNext()) {
                val item = itemIterator.next()
                item.writeToParcel(dest, flags)
            }
        }

        val milestoneList = this.milestones
        if (milestoneList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(milestoneList.size)
            val milestoneIterator = milestoneList.iterator()

            while (milestoneIterator.hasNext()) {
                val milestone = milestoneIterator.next()
                milestone.writeToParcel(dest, flags)
            }
        }

        dest.writeInt(if (this.weCare) 1 else 0)
        // The distance is written unconditionally, so its default of 0.0 also survives the round
        // trip.
        dest.writeDouble(this.distance)
        if (this.coverImage_ == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.coverImage_!!.writeToParcel(dest, flags)
        }

        dest.writeInt(if (this.isManufacturer) 1 else 0)
        dest.writeString(this.description)
        dest.writeString(this.email)
        dest.writeString(this.phoneNumber)
        val method: DeliveryMethod? = this.deliveryMethod
        if (method == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by constant name and read back with valueOf, which throws
            // IllegalArgumentException if the name matches no DeliveryMethod constant.
            dest.writeString(method.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreInformation> = Creator()
    }

    class Creator : Parcelable.Creator<StoreInformation> {
        override fun createFromParcel(parcel: Parcel): StoreInformation {
            val store_id = parcel.readString()
            val storeName = parcel.readString()
            val branch = parcel.readString()
            val taxIdentifier = parcel.readString()
            val website = parcel.readString()
            // Each read mirrors a write in writeToParcel. The flag int is consumed first, and the
            // nested creator runs only when the flag is nonzero.
            val storeLocation = if (parcel.readInt() == 0) null else StoreLocation.CREATOR.createFromParcel(parcel)
            val logoPicture = if (parcel.readInt() == 0) null else Picture.CREATOR.createFromParcel(parcel)
            val storeTimeZone = parcel.readString()
            val hidden = parcel.readInt() != 0
            val items = if (parcel.readInt() == 0) null else {
                val itemCount = parcel.readInt()
                val itemList = ArrayList<Item>(itemCount)
                var index = 0

                // Reads exactly the number of elements recorded before them, which keeps the
                // parcel position aligned for the fields that follow.
                while (index != itemCount) {
                    itemList.add(Item.CREATOR.createFromParcel(parcel))
                    ++index
                }

                itemList
            }
            val milestones = if (parcel.readInt() == 0) null else {
                val milestoneCount = parcel.readInt()
                val milestoneList = ArrayList<Milestone>(milestoneCount)
                var index = 0

                while (index != milestoneCount) {
                    milestoneList.add(Milestone.CREATOR.createFromParcel(parcel))
                    ++index
                }

                milestoneList
            }
            val weCare = parcel.readInt() != 0
            val distance = parcel.readDouble()
            val coverImage = if (parcel.readInt() == 0) null else Picture.CREATOR.createFromParcel(parcel)
            val isManufacturer = parcel.readInt() != 0
            val description = parcel.readString()
            val email = parcel.readString()
            val phoneNumber = parcel.readString()
            // The !! relies on writeToParcel always writing a name after flag 1.
            val deliveryMethod = if (parcel.readInt() == 0) null else DeliveryMethod.valueOf(parcel.readString()!!)

            // The arguments are positional and must follow the constructor's parameter order. The
            // parcel-read objects go straight into the private backing fields.
            return StoreInformation(
                store_id,
                storeName,
                branch,
                taxIdentifier,
                website,
                storeLocation,
                logoPicture,
                storeTimeZone,
                hidden,
                items,
                milestones,
                weCare,
                distance,
                coverImage,
                isManufacturer,
                description,
                email,
                phoneNumber,
                deliveryMethod
            )
        }

        override fun newArray(size: Int): Array<StoreInformation?> {
            // Used by the framework when unparceling arrays of this type. The slots start as null.
            return arrayOfNulls(size)
        }
    }
}
