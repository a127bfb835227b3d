package app.model

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** The order of the search results; the name is what the server reads in sort_option. */
@Serializable
enum class SortOption(val titleRes: Int) {
    RELEVANCE(R.string.sort_option_relevance),
    DISTANCE(R.string.sort_option_distance),
    PRICE(R.string.sort_option_price),
    RATING(R.string.sort_option_rating)
}
