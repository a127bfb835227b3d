package com.app.tgtg.activities.storeview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.navigation.Navigator
import app.prefs.PrefsStore
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.itemview.ItemViewActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 16: the store of an item, opened from the item's address, shows the store and its items. */
@RunWith(RobolectricTestRunner::class)
class StoreViewTest {

    @Test
    fun theItemsAddressOpensItsStoreWithItsItems() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("sam@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        val main = app.start()
        Navigator.openItem(main, "1002", enterFrom = "BROWSE", openedFrom = "Screen_Browse_List")
        val item = app.follow(shadowOf(main).nextStartedActivity) as ItemViewActivity
        waitUntil { item.viewModel.item.value != null }

        item.binding.addressModule.performClick()
        val store = app.follow(shadowOf(item).nextStartedActivity) as StoreViewActivity
        waitUntil { texts(store).any { "Bread bag" in it } }
        val shown = texts(store)
        println("Store view: $shown")
        assertTrue(shown.toString(), shown.any { "Corner Bakery" in it })
        assertTrue(shown.toString(), shown.any { "Haarlemmerstraat 12" in it })
        assertTrue(shown.toString(), shown.any { "Bread bag" in it } && shown.any { "Pastry box" in it })
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(30) }
    }

    private fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let(out::add)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
