package app.analytics

/**
 * One item seen on a list, kept in the impressions table until it is sent with
 * tracking/v1/events. The DAO reads and writes the fields directly.
 */
class Impression(
    @JvmField var itemId: String? = null,
    @JvmField var contextType: ImpressionContextType? = null,
    @JvmField var itemStock: Int = 0,
    @JvmField var discoverBucketId: String? = null,
    @JvmField var itemPositionHorizontal: Int? = null,
    @JvmField var itemPositionVertical: Int? = null,
    @JvmField var coverPictureId: String? = null,
    @JvmField var logoPictureId: String? = null,
    @JvmField var deeplinkId: String? = null,
    @JvmField var storeName: String? = null,
    @JvmField var timeStampUtc: String? = null,
    @JvmField var timeStampLocal: String? = null,
    @JvmField var platform: String? = "ANDROID",
    @JvmField var version: String? = null,
    @JvmField var sessionId: String? = null,
    @JvmField var id: Long = 0L
) {
    override fun toString(): String = "Impression($itemId, $contextType, $discoverBucketId, $itemPositionHorizontal, $itemPositionVertical)"
}
