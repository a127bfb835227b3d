/*
 * Finds the fragment shown for the tab held in the shared initialTab, and opens the order list
 * screen. When the fragment manager has no fragment tagged with that tab's name, it reports a
 * non-fatal error listing the fragments that are present. It then falls back to the activity's own
 * fragment for that tab.
 */
package app.main

import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import app.auth3.ActivityLauncher
import app.monitoring.CrashReporter
import androidx.fragment.app.Fragment

class MainNavigator(val activity: MainActivity) {
    fun getCurrentFragment(): Fragment {
        return activity.supportFragmentManager.findFragmentByTag(initialTab.name) as Fragment?
            ?: run {
                val fragments = activity.supportFragmentManager.fragments.joinToString(separator = "") { it.toString() + "\n" }
                CrashReporter.logNonFatal(NullPointerException(String.format("MainNavigator.getCurrentFragment() gave a null fragment with tag %s while these fragments were available {\n%s\n}", initialTab.name, fragments)))
                activity.getTabFragment(initialTab)
            }
    }

    @get:JvmName("currentFragmentValue") val currentFragment: Fragment
        get() = getCurrentFragment()

    fun openOrderList() {
        // Request code 1000 is how the activity tells the order list result apart from others.
        activity.startActivityForResult(Intent(activity, OrderListActivity::class.java), 1000)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    companion object {
        /**
         * Shared by every instance. Its name is the tag used to look up the current fragment.
         */
        @JvmField
        var initialTab: ActivityLauncher.Destination = ActivityLauncher.Destination.DISCOVER
    }
}
