/*
 * On menu click, smoothly scrolls the Discover list to its first item if a DiscoverFragment with a
 * live binding is current; otherwise nothing happens.
 */
package app.main

import android.view.MenuItem
import app.discover3.DiscoverFragment
import com.app.tgtg.activities.main.MainActivity

class MenuItemScrollToTopListener(private val activity: MainActivity) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val currentFragment = activity.navigator.currentFragment as? DiscoverFragment
        currentFragment?._binding?.recyclerView?.smoothScrollToPosition(0)
        // Returning false leaves the click unconsumed, so normal menu handling still runs.
        return false
    }
}
