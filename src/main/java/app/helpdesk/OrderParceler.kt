package app.helpdesk

import android.os.Parcel
import com.app.tgtg.model.remote.Order
import kotlinx.parcelize.Parceler
import kotlinx.serialization.json.Json

/** Writes an order into a parcel as its JSON, so the help and contact-us extras can carry it. */
object OrderParceler : Parceler<Order?> {
    private val json = Json { ignoreUnknownKeys = true }

    override fun create(parcel: Parcel): Order? =
        parcel.readString()?.let { json.decodeFromString(Order.serializer(), it) }

    override fun Order?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.let { json.encodeToString(Order.serializer(), it) })
    }
}
