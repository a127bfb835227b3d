package browse

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.auth3.ActivityLauncher
import app.browse.filter.SearchFilterView
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.LocationPrefs

/** Job 11: the Browse tab lists the items around the chosen place, a search narrows the list, and a row opens its item. */
@RunWith(RobolectricTestRunner::class)
class BrowseListTest {

    @Test
    fun theBrowseTabListsNearbyItemsAndASearchNarrowsThem() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("bo@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        // The place a user chose earlier with the location picker.
        LocationPrefs.saveLocation(LocationPrefs.SELECTED_LOCATION, 52.3728, 4.8936, "Amsterdam Centrum")
        val main = app.start() as MainActivity
        main.findViewById<View>(R.id.item_browse).performClick()
        val browse = main.getTabFragment(ActivityLauncher.Destination.BROWSE) as BrowseFragment
        val list = { browse.requireView().findViewById<ViewGroup>(R.id.rvListItems) }
        waitUntil { texts(list()).any { "Fruit and veg bag" in it } }
        println("Browse list: ${texts(list())}")
        assertTrue(texts(list()).toString(), texts(list()).any { "Bread bag" in it })

        val search = find(browse.binding!!.filterList, SearchFilterView::class.java)!!
        search.performClick()
        ShadowLooper.idleMainLooper()
        val field = find(search, EditText::class.java)!!
        field.setText("veg")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { texts(list()).none { "Bread bag" in it } && texts(list()).any { "Fruit and veg bag" in it } }
        assertFalse(texts(list()).toString(), texts(list()).any { "Bread bag" in it })
        assertTrue(texts(list()).toString(), texts(list()).any { "Fruit and veg bag" in it })

        list().getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, opened.component!!.className)
        assertEquals("1003", opened.getStringExtra("item_id"))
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
