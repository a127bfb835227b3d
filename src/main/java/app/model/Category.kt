package app.model

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** The food type of an item, as the server names it in item_categories. */
@Serializable
enum class Category(val nameRes: Int) {
    MEAL(R.string.generic_category_meals),
    BAKED_GOODS(R.string.generic_category_baked_goods),
    GROCERIES(R.string.generic_category_groceries),
    OTHER(R.string.generic_category_other)
}
