package app.model

import androidx.annotation.StringRes
import com.app.tgtg.R

/**
 * A reason that can be picked in the rating sheet; [category] is the sheet step that offers it
 * ("content" and "service" for what went wrong, "positive" for what went well). Its name is what
 * is sent.
 */
enum class RatingReason(@StringRes val textRes: Int, val category: String) {
    TOO_LITTLE_FOOD(R.string.order_rating_reason_too_little_food, "content"),
    FOOD_NOT_FRESH(R.string.order_rating_reason_food_not_fresh, "content"),
    NOT_AS_DESCRIBED(R.string.order_rating_reason_not_as_described, "content"),
    UNFRIENDLY_STAFF(R.string.order_rating_reason_unfriendly_staff, "service"),
    LONG_WAIT(R.string.order_rating_reason_long_wait, "service"),
    NOT_READY_AT_PICKUP(R.string.order_rating_reason_not_ready_at_pickup, "service"),
    GREAT_VALUE(R.string.order_rating_reason_great_value, "positive"),
    TASTY_FOOD(R.string.order_rating_reason_tasty_food, "positive"),
    FRIENDLY_STAFF(R.string.order_rating_reason_friendly_staff, "positive"),
}
