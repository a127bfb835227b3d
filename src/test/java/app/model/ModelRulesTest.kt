/*
 * Checks model classes on their own. It covers OpeningHours text in both clock styles, Parcelable
 * round trips of three models, and parsing dietary preferences from a comma list.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    /**
     * Rewinds the parcel to position 0 so the creator reads from the start, then recycles the
     * parcel once the copy is made.
     */
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun openingHoursPrintInTheChosenClock() {
        val hours = OpeningHours(listOf(9.5f, 24f), is24Hour = true)
        // Times are hours as floats: 9.5 prints as 09:30, and 24 prints as 23:59.
        assertEquals("09:30 - 23:59", hours.toString())
        hours.is24Hour = false
        assertEquals("09:30 AM - 11:59 PM", hours.toString())
        assertEquals("01:00 PM", hours.formatTime(13f))
        // In the 12-hour clock, 0 prints as 12:00 AM.
        assertEquals("12:00 AM", hours.formatTime(0f))
        OpeningHours.replaceTimes(hours, listOf(8f, 18f))
        assertEquals("08:00 AM - 06:00 PM", hours.toString())
        // A span from 0 to 24 counts as no custom hours.
        assertEquals(false, OpeningHours(listOf(0f, 24f)).hasCustomHours())
    }

    @Test
    fun parcelsReadBackWhatWasWritten() {
        val hours = roundTrip(OpeningHours(listOf(8f, 17.5f), is24Hour = false), OpeningHours.CREATOR)
        assertEquals(listOf(8f, 17.5f), hours.times)
        assertEquals(false, hours.is24Hour)

        val consent = ConsentSettings(true, false, true, 11L, 22L)
        assertEquals(consent, roundTrip(consent, ConsentSettings.CREATOR))

        val user = EntryUser(2, "Ann", "ann@example.org", null, "token", "DK")
        assertEquals(user, roundTrip(user, EntryUser.CREATOR))
    }

    @Test
    fun dietaryPreferencesParseFromACommaList() {
        assertEquals(
            listOf(DietaryPreference.VEGAN, DietaryPreference.VEGETARIAN),
            DietaryPreference.DietaryPreferenceParser.parse("vegan, Vegetarian,meat")
        )
        assertEquals(emptyList<DietaryPreference>(), DietaryPreference.DietaryPreferenceParser.parse(null))
    }
}
