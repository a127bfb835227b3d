package app.util

import android.content.Context
import android.view.Window
import app.auth3.NetworkUtils
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

/** An ISO-8601 date-time in epoch millis, or 0 when it can't be parsed. */
fun parseISOToTimestampMillis(date: String): Long = try {
    OffsetDateTime.parse(date).toInstant().toEpochMilli()
} catch (e: DateTimeParseException) {
    0L
}

fun Window.setSystemBarStyle(context: Context, color: Int) = NetworkUtils.setStatusBarColor(this, context, color)
