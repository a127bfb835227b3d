package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * What the browse list and map search for. Edited in place by the filter sheet, the filter chips
 * and the sort sheet; skipReset keeps it once when the browse screen is next created.
 */
@Parcelize
@Serializable
class SearchFilter(
    var skipReset: Boolean = false,
    var query: String? = null,
    var locationName: String? = null,
    var collectionDays: ArrayList<CollectionDay> = ArrayList(),
    var foodTypes: ArrayList<Category> = ArrayList(),
    var dietaryPreferences: ArrayList<DietaryPreference> = ArrayList(),
    @Serializable(with = OpeningHoursSerializer::class)
    var openingHours: OpeningHours = OpeningHours(listOf(0f, 24f)),
    var isOnlyFavorites: Boolean = false,
    var hideSoldOut: Boolean = false,
    var sortOption: SortOption = SortOption.RELEVANCE
) : Parcelable {

    fun hasSearchText(): Boolean = !query.isNullOrBlank()

    fun hasTimeFilter(): Boolean = openingHours.hasCustomHours()

    /** True when anything but the search text and the sort narrows the results. */
    fun hasAnyFilter(): Boolean =
        hideSoldOut || isOnlyFavorites || collectionDays.isNotEmpty() || foodTypes.isNotEmpty() ||
            dietaryPreferences.isNotEmpty() || hasTimeFilter()
}

/** Writes opening hours as their times and clock style. */
object OpeningHoursSerializer : KSerializer<OpeningHours> {
    @Serializable
    private class Surrogate(val times: List<Float>, val is24Hour: Boolean)

    override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: OpeningHours) =
        encoder.encodeSerializableValue(Surrogate.serializer(), Surrogate(value.times, value.is24Hour))

    override fun deserialize(decoder: Decoder): OpeningHours =
        decoder.decodeSerializableValue(Surrogate.serializer()).let { OpeningHours(it.times, it.is24Hour) }
}
