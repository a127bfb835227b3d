/*
 * On accepting the popup, clears the activity's popup-shown flag, logs the acceptance as true,
 * switches to tab 2 when an activity exists and sets onboarding step 2.
 */
package app.discover3

import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.main.MainActivity

internal class AcceptPopupHandler(private val activity: MainActivity?, private val fragment: DiscoverFragment) : Function0<Unit> {

    override operator fun invoke() {
        activity?.setPopupShown(false)
        fragment.discoverViewModel.run {
            eventTracker.trackAction(AnalyticsEvent.ACTION_POP_UP, "Accepted", true)
            activity?.selectTab(2, null)
        }
        fragment.setOnboardingStep(2)
    }
}
