/*
 * On declining the popup, clears the activity's popup-shown flag, logs the popup action with false
 * and sets onboarding step 6, with no tab switch.
 */
package app.discover3

import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.main.MainActivity

internal class DeclinePopupHandler(private val activity: MainActivity?, private val fragment: DiscoverFragment) : Function0<Unit> {

    override operator fun invoke() {
        activity?.setPopupShown(false)
        fragment.discoverViewModel.run {
            eventTracker.trackAction(AnalyticsEvent.ACTION_POP_UP, "Accepted", false)
        }
        fragment.setOnboardingStep(6)
    }
}
