package app.auth3

import android.content.Context
import android.text.format.DateFormat
import app.time.parseTimeMillis
import com.app.tgtg.model.remote.item.PickupInterval
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import orders.OrderRepository

/**
 * Times and dates of orders and pickups as the screens show them. The server sends ISO-8601
 * timestamps; they are shown in the device's locale and time zone unless a zone is given. An
 * absent timestamp shows as an empty text.
 */
object PickupTimeUtils {

    /** Now, by the server's clock (the device's, corrected by the last measured skew). */
    fun currentTimeMillis(): Long = System.currentTimeMillis() + OrderRepository.timeSkewMillis

    fun toMillis(time: String?): Long = parseTimeMillis(time)

    /** Now as an ISO-8601 UTC timestamp, as tracked events carry it. */
    fun currentTimestamp(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())

    /** The device's time zone id, such as Europe/Copenhagen. */
    fun timeZone(): String = TimeZone.getDefault().id

    /** The clock time, in the device's 12 or 24 hour format. */
    fun formatTime(context: Context, time: String?): String =
        if (time == null) "" else DateFormat.getTimeFormat(context).format(Date(toMillis(time)))

    fun formatClockTime(context: Context, time: String?): String = formatTime(context, time)

    /** The clock time as hours and minutes, for places that have no context. */
    fun formatClockTimeNoContext(time: String?): String =
        if (time == null) "" else SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(toMillis(time)))

    /** The clock time in the given zone (the store's); the device's zone when there is none. */
    fun formatClockTimeInZone(time: String?, zoneId: String?): String {
        if (time == null) return ""
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        if (zoneId != null) format.timeZone = TimeZone.getTimeZone(zoneId)
        return format.format(Date(toMillis(time)))
    }

    /** The day, in the device's medium date format. */
    fun formatDate(context: Context, time: String?): String =
        if (time == null) "" else DateFormat.getMediumDateFormat(context).format(Date(toMillis(time)))

    fun formatPurchaseDate(context: Context, time: String?): String = formatDate(context, time)

    fun formatIntervalStart(context: Context, time: String?): String = formatDate(context, time)

    /** The pickup day and clock times, as [formatPickupWindow] gives them. */
    fun formatPickupInterval(context: Context, interval: PickupInterval, itemState: Any?, shortForm: Boolean): String =
        formatPickupWindow(context, interval, itemState, shortForm)

    /** The pickup window as "start - end" clock times. */
    fun formatPickupTimeRange(context: Context, interval: PickupInterval): String =
        formatTime(context, interval.intervalStart) + " - " + formatTime(context, interval.intervalEnd)

    // The pickup texts of the discover cards.
    fun formatTime(context: Context, interval: PickupInterval): String = formatPickupTimeRange(context, interval)

    /** The day and the clock times of a pickup window, for a window on a later day. */
    fun formatPickupWindow(context: Context, interval: PickupInterval, itemState: Any?, shortForm: Boolean): String =
        if (interval.intervalStart == null) "" else formatDate(context, interval.intervalStart) + ", " + formatPickupTimeRange(context, interval)

    /** Whether the time falls today or earlier. */
    fun isPastOrToday(time: String?): Boolean = time != null && daysFromToday(time) <= 0L

    fun parseDate(time: String?): Date? = time?.let { Date(toMillis(it)) }

    /** The day, in the device's medium date format, for places that have no context. */
    fun formatDate(date: Date?): String =
        if (date == null) "" else java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(date)

    /** A month of the order history, for example "December 2026"; [month] counts from 1. */
    fun formatMonthYear(month: Int, year: Int): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.time)
    }

    /** How many calendar days from today the given instant falls, as a number text ("0" today). */
    fun formatDaysUntil(timeMillis: Long): String {
        return daysBetween(currentTimeMillis(), timeMillis).toString()
    }

    /** Milliseconds from now (server time) until [time]; negative once it has passed, 0 for none. */
    fun millisUntil(time: String?): Long = if (time == null) 0L else toMillis(time) - currentTimeMillis()

    fun isToday(time: String?): Boolean = time != null && daysFromToday(time) == 0L

    fun isTomorrow(time: String?): Boolean = time != null && daysFromToday(time) == 1L

    fun isInFuture(time: String?): Boolean = time != null && toMillis(time) > currentTimeMillis()

    /** Whether [time] is a well-formed timestamp. */
    fun isValidInterval(time: String?): Boolean = time != null && runCatching { toMillis(time) }.isSuccess

    private fun daysFromToday(time: String): Long = daysBetween(currentTimeMillis(), toMillis(time))

    // Rounded, so a day made shorter or longer by a clock change still counts as one.
    private fun daysBetween(fromMillis: Long, toMillis: Long): Long =
        Math.round((startOfDay(toMillis) - startOfDay(fromMillis)) / TimeUnit.DAYS.toMillis(1).toDouble())

    private fun startOfDay(timeMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
