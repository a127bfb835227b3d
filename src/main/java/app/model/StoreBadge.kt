package app.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A milestone a store has reached: [title] is a format for the reached [value] (such as
 * "%s meals saved"), shown under the badge's icon and label.
 */
class StoreBadge(
    @StringRes val title: Int,
    val value: Long,
    @DrawableRes private val icon: Int,
    @StringRes private val labelRes: Int,
) {
    @DrawableRes
    fun iconRes(): Int = icon

    fun label(context: Context): String = context.getString(labelRes)
}
