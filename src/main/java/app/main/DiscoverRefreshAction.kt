/*
 * When invoked, hides the verify-email banner on the activity's current fragment, but only if that
 * fragment is a DiscoverFragment.
 */
package app.main

import app.discover3.DiscoverFragment
import com.app.tgtg.activities.main.MainActivity

class DiscoverRefreshAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (activity.navigator.currentFragment is DiscoverFragment) {
            (activity.navigator.currentFragment as DiscoverFragment).hideVerifyEmailBanner()
        }
    }
}
