/*
 * Represents a listed item as parsed from JSON and passed between screens in a Parcel. Nested
 * parts sit in private nullable fields behind non-null getters, so reading a getter can modify the
 * item. The favorite flag notifies an attached listener on every set, and itemState derives a
 * display state from stock, sales window and pickup fields. The parcel is hand-written, with a 0/1
 * flag before each nullable nested part.
 */
package com.app.tgtg.model.remote.item.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.item.ItemInformation
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.PickupLocation
import com.app.tgtg.model.remote.item.StoreInformation
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Item(
    @SerialName("display_name")
    var displayName: String? = null,
    @SerialName("pickup_interval")
    private var pickupInterval_: PickupInterval? = null,
    var distance: Double = 0.0,
    @SerialName("item")
    private var information_: ItemInformation? = null,
    @SerialName("items_available")
    var itemsAvailable: Int = 0,
    @SerialName("new_item")
    var itemIsNew: Boolean = false,
    @SerialName("item_type")
    var itemType: String? = null,
    @SerialName("pickup_location")
    var pickupLocation: PickupLocation? = null,
    @SerialName("purchase_end")
    var purchaseEnd: String? = null,
    @SerialName("sold_out_at")
    var soldOutAt: String? = null,
    @SerialName("store")
    private var store_: StoreInformation? = null,
    @SerialName("favorite")
    private var favorite_: Boolean = false,
    @SerialName("sharing_url")
    var sharingUrl: String? = null,
    @SerialName("user_purchase_limit")
    var userPurchaseLimit: Int = 0,
    @SerialName("next_sales_window_purchase_start")
    var nextSalesWindowPurchaseStart: String? = null
) : Parcelable {

    @Transient
    private var favoriteListener: ((Item, Boolean) -> Unit)? = null

    // Missing parts are replaced by empty ones on first access, like the other models do.
    val information: ItemInformation
        get() = information_ ?: ItemInformation().also { information_ = it }

    val store: StoreInformation
        get() = store_ ?: StoreInformation().also { store_ = it }

    val pickupInterval: PickupInterval
        get() = pickupInterval_ ?: PickupInterval().also { pickupInterval_ = it }

    /**
     * These go through the store and information getters, so on an item lacking those parts they
     * first attach empty ones and then return their default values.
     */
    val logoPicture get() = store.logoPicture

    val storeId: String? get() = store.store_id

    val globalId: String? get() = information.itemId

    /**
     * Setting the flag tells the listener set by setOnFavoriteChangedListener, so a bound view can
     * follow a change made elsewhere.
     */
    var favorite: Boolean
        get() = favorite_
        set(value) {
            // The field is updated before the listener runs, so the listener sees the new value.
            // The listener also fires when the value has not changed.
            favorite_ = value
            favoriteListener?.invoke(this, value)
        }

    /**
     * Only one listener is kept: a new one replaces the old, and null detaches it.
     */
    fun setOnFavoriteChangedListener(listener: ((Item, Boolean) -> Unit)?) {
        favoriteListener = listener
    }

    /**
     * Sold out with a next sales window is UPCOMING; neither a pickup window nor a purchase end today
     * (a maker's item comes without its pickup window) is INACTIVE_TODAY; fewer than five left is FEW_LEFT.
     */
    val itemState: ItemState
        get() = when {
            // The order of branches matters. Example: 0 available, with no pickup start and no
            // purchase end but a next sales start, gives UPCOMING; without that start, the same
            // item is INACTIVE_TODAY.
            itemsAvailable <= 0 && nextSalesWindowPurchaseStart != null -> ItemState.UPCOMING
            // Reads the raw field rather than the pickupInterval getter, so this check never
            // creates an empty interval.
            pickupInterval_?.intervalStart == null && purchaseEnd == null -> ItemState.INACTIVE_TODAY
            itemsAvailable <= 0 -> ItemState.SOLD_OUT
            // With FEW_LEFT_LIMIT at 5, counts of 1 to 4 are FEW_LEFT and 5 or more are AVAILABLE;
            // zero or negative counts were already SOLD_OUT.
            itemsAvailable < FEW_LEFT_LIMIT -> ItemState.FEW_LEFT
            else -> ItemState.AVAILABLE
        }

    /**
     * An explicit itemType wins; otherwise store or manufacturer data decides, and those getters
     * may attach empty parts while checking.
     */
    fun itemTypeForTrackingValue(): String = when {
        itemType != null -> itemType!!
        store.isManufacturer || information.manufacturerInformation != null -> "MANUFACTURER"
        else -> "MAGIC_BAG"
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here must match the constructor call in createFromParcel; booleans are
     * written as 0/1 ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        writeOptional(dest, pickupInterval_, flags)
        dest.writeDouble(distance)
        writeOptional(dest, information_, flags)
        dest.writeInt(itemsAvailable)
        dest.writeInt(if (itemIsNew) 1 else 0)
        dest.writeString(itemType)
        writeOptional(dest, pickupLocation, flags)
        dest.writeString(purchaseEnd)
        dest.writeString(soldOutAt)
        writeOptional(dest, store_, flags)
        dest.writeInt(if (favorite_) 1 else 0)
        dest.writeString(sharingUrl)
        dest.writeInt(userPurchaseLimit)
        dest.writeString(nextSalesWindowPurchaseStart)
    }

    // A 0/1 flag precedes each nullable part, as in the other models' parcels.
    private fun writeOptional(dest: Parcel, value: Parcelable?, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            value.writeToParcel(dest, flags)
        }
    }

    companion object {
        const val FEW_LEFT_LIMIT = 5

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            // Reads in writeToParcel's order: a 0 flag yields null for that nested part, and any
            // nonzero int reads as true.
            override fun createFromParcel(parcel: Parcel): Item = Item(
                parcel.readString(),
                if (parcel.readInt() == 0) null else PickupInterval.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcelableCreator<ItemInformation>().createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else PickupLocation.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else StoreInformation.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }
}
