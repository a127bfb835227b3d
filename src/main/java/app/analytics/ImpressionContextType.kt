/*
 * Enumerates serializable contexts; kotlinx.serialization encodes each by constant name, so
 * renaming one changes encoded data.
 */
package app.analytics

import kotlinx.serialization.Serializable

@Serializable
enum class ImpressionContextType {
    DISCOVER,
    LIST,
    MAP,
    FAVORITE_LIST,
    DETAIL,
    BUCKET,
    DELIVERY_LIST,
    SEARCH_LIST;
}
