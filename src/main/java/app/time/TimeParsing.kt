package app.time

import java.time.OffsetDateTime

/** The instant of a server timestamp (ISO-8601 with its offset) in epoch milliseconds; 0 when there is none. */
fun parseTimeMillis(time: String?): Long =
    if (time == null) 0L else OffsetDateTime.parse(time).toInstant().toEpochMilli()
