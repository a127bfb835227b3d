/*
 * Reacts to a visibility change by syncing the menu item and the activity's own flag, then
 * refreshing the toolbar, bottom navigation and options menu; when the item is shown it may also
 * badge tab 2.
 */
package com.app.tgtg.activities.main

import android.view.MenuItem
import extensions.isNotNullOrEmpty
import app.settings.VisibilityCallback

class MenuVisibilityListener(
    private val menuItem: MenuItem,
    private val activity: MainActivity
) : VisibilityCallback {
    override fun onVisibilityChanged(visible: Boolean) {
        menuItem.isVisible = visible
        activity.isMenuItemVisible = visible
        if (visible) {
            activity.onMenuItemShown()
            // The badge appears only if the user has new manufacturer items and the activity has
            // not marked them seen.
            if (activity.viewModel.userRepository.getUser().newManufacturerItemsForUser.isNotNullOrEmpty() && !activity.manufacturerItemsSeen) {
                activity.showTabBadge(2, 0)
            }
        }
        activity.updateToolbar()
        activity.updateBottomNavigation()
        activity.updateOptionsMenu()
    }
}
