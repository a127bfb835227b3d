/*
 * Holds a time range as hour values, where a fractional part marks a half hour, plus a flag
 * choosing a 24-hour or 12-hour clock, and formats the range for display. Only the first two
 * entries of times are read, as start and end, so hasCustomHours and toString need at least two
 * entries. The list is parceled as a count, then the floats, then the flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class OpeningHours(
        var times: List<Float> = emptyList(),
        var is24Hour: Boolean = true
) : Parcelable {

    /**
     * Any non-zero fraction prints as :30, and 24 maps to one minute before midnight. For example,
     * 9.5 gives 09:30 (09:30 AM on the 12-hour clock), 13 gives 01:00 PM and 0 gives 12:00 AM.
     */
    fun formatTime(time: Float): String {
        val hour = time.toInt()
        val isFullHour = time % 1 == 0F
        return if (is24Hour) {
            if (hour == 24) {
                "23:59"
            } else {
                "${if (hour < 10) "0" else ""}$hour:${if (isFullHour) "00" else "30"}"
            }
        } else {
            when {
                hour == 24 -> "11:59 PM"
                else -> {
                    val hourOfHalfDay = hour % 12
                    "${if (hourOfHalfDay == 0) 12 else if (hourOfHalfDay < 10) "0$hourOfHalfDay" else hourOfHalfDay}" +
                            ":${if (isFullHour) "00" else "30"} " +
                            if (hour < 12) "AM" else "PM"
                }
            }
        }
    }

    // Whole hours picked on the filter slider; the clock style stays as it is.
    fun setCustomHours(start: Int, end: Int) {
        times = listOf(start.toFloat(), end.toFloat())
    }

    fun hasCustomHours(): Boolean {
        // True unless the range is exactly 0 to 24, the full day.
        return times[0] != 0F || times[1] != 24F
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return formatTime(times[0]) + " - " + formatTime(times[1])
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(times.size)
        for (time in times) {
            parcel.writeFloat(time)
        }
        parcel.writeInt(if (is24Hour) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpeningHours> = object : Parcelable.Creator<OpeningHours> {
            override fun createFromParcel(parcel: Parcel): OpeningHours {
                val size = parcel.readInt()
                val times = ArrayList<Float>(size)
                for (index in 0 until size) {
                    times.add(parcel.readFloat())
                }
                val is24Hour = parcel.readInt() != 0
                return OpeningHours(times, is24Hour)
            }

            override fun newArray(size: Int): Array<OpeningHours?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun replaceTimes(openingHours: OpeningHours, times: List<Float>) {
            // Replaces the list as given and leaves the clock flag unchanged.
            openingHours.times = times
        }
    }
}
