package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import java.text.DateFormat
import java.util.Date

// The item-row texts under the names the favourites list imports; each is the one the discover
// cards use (NetworkUtils, PickupTimeUtils), so both lists label an item alike.

fun ImageView.clearImage() = NetworkUtils.clearImage(this)

fun loadImage(url: String?, view: ImageView) = NetworkUtils.loadImage(url, view)

fun loadLogo(url: String?, view: ImageView) = NetworkUtils.loadLogo(url, view)

fun isEmptyOrNull(text: String?): Boolean = text.isNullOrEmpty()

fun Item.isAvailable(): Boolean = NetworkUtils.isAvailable(this)

/** The item's name line, as the discover card's primary label. */
fun Context.getCollectionDescriptionYellowHighlightText(item: Item): CharSequence = NetworkUtils.getPrimaryLabel(this, item)

fun Context.getDefaultText(item: Item, forAccessibility: Boolean): String = NetworkUtils.getStockText(this, item, forAccessibility)

fun Context.getDefaultBackground(item: Item, forAccessibility: Boolean): Drawable? = NetworkUtils.getStockBackground(this, item, forAccessibility)

fun getDefaultTextColor(item: Item, forAccessibility: Boolean): Int = NetworkUtils.getLabelColor(item, forAccessibility)

fun String.isToday(): Boolean = PickupTimeUtils.isToday(this)

fun String.isTomorrow(): Boolean = PickupTimeUtils.isTomorrow(this)

/** A pickup that starts today or earlier (the store has no later window to show). */
fun String?.isStoreClosed(): Boolean =
    this != null && (PickupTimeUtils.isToday(this) || PickupTimeUtils.toMillis(this) < PickupTimeUtils.currentTimeMillis())

fun parseDate(date: String?): Date? = date?.let { Date(PickupTimeUtils.toMillis(it)) }

/** The day, as "Dec 18, 2026" in the device's language. */
fun getCollectionTimeTag(date: Date?): String =
    if (date == null) "" else DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)

fun getCollectionTimeInterval(context: Context, interval: PickupInterval): String =
    PickupTimeUtils.formatPickupTimeRange(context, interval)

fun getCollectionDateAndTime(context: Context, interval: PickupInterval, state: ItemState?, short: Boolean): String =
    PickupTimeUtils.formatPickupInterval(context, interval, state, short)
