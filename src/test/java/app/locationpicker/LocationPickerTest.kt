package app.locationpicker

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import app.auth3.ActivityLauncher
import app.prefs.PrefsStore
import browse.BrowseFragment
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.LocationPrefs
import java.util.concurrent.TimeUnit

/** Job 14: the Browse tab's location header opens the picker; a searched place becomes the chosen location. */
@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {

    @Test
    fun aPlaceFoundBySearchBecomesTheChosenLocation() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("lou@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        LocationPrefs.saveLocation(LocationPrefs.SELECTED_LOCATION, 52.3728, 4.8936, "Amsterdam Centrum")
        val main = app.start() as MainActivity
        main.findViewById<View>(R.id.item_browse).performClick()
        val browse = main.getTabFragment(ActivityLauncher.Destination.BROWSE) as BrowseFragment
        firstClickable(browse.binding!!.locationHeader)!!.performClick()
        ShadowLooper.idleMainLooper()
        val picker = app.follow(shadowOf(main).nextStartedActivity) as LocationPickerActivity

        picker.findViewById<EditText>(R.id.searchField).setText("Utrecht")
        val results = picker.findViewById<ListView>(R.id.locationList)
        waitUntil { results.adapter != null && results.adapter.count > 0 }
        assertEquals("Utrecht", results.adapter.getItem(0))
        results.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Utrecht", LocationPrefs.getCityName())
        assertEquals(52.0907, LocationPrefs.getLatitude(), 0.001)
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(30) }
    }

    private fun firstClickable(v: View): View? {
        if (v.hasOnClickListeners()) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) firstClickable(v.getChildAt(i))?.let { return it }
        return null
    }
}
