package app.filters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth3.ActivityLauncher
import app.browse.filter.FilterButtonView
import app.prefs.PrefsStore
import browse.BrowseFragment
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import prefs.LocationPrefs

/** Job 13: a food type picked in the filter sheet and applied re-queries the browse list. */
@RunWith(RobolectricTestRunner::class)
class FiltersTest {

    @Test
    fun aFoodTypeChosenInTheFilterSheetNarrowsTheBrowseList() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("fia@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        LocationPrefs.saveLocation(LocationPrefs.SELECTED_LOCATION, 52.3728, 4.8936, "Amsterdam Centrum")
        val main = app.start() as MainActivity
        main.findViewById<View>(R.id.item_browse).performClick()
        val browse = main.getTabFragment(ActivityLauncher.Destination.BROWSE) as BrowseFragment
        val list = { browse.requireView().findViewById<ViewGroup>(R.id.rvListItems) }
        waitUntil { texts(list()).any { "Bread bag" in it } }

        find(browse.binding!!.filterList, FilterButtonView::class.java)!!.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = main.supportFragmentManager.findFragmentByTag("FiltersBottomSheetFragment") as FiltersFragment
        sheet.binding.foodTypeOptionGroceries.performClick()
        sheet.binding.showFilterResults.performClick()
        waitUntil { texts(list()).none { "Bread bag" in it } && texts(list()).any { "Fruit and veg bag" in it } }
        println("Filtered list: ${texts(list())}")
        assertFalse(texts(list()).toString(), texts(list()).any { "Bread bag" in it })
        assertTrue(texts(list()).toString(), texts(list()).any { "Fruit and veg bag" in it })
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(30) }
    }

    private fun <T> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun texts(v: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let(out::add)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }
}
