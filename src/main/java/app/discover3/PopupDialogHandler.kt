/*
 * Only for true, opens a feedback bottom sheet whose submit goes to FeedbackSubmitHandler and logs
 * the popup screen with count 5; false and null do nothing.
 */
package app.discover3

import app.analytics.AnalyticsEvent
import app.ui.FeedbackBottomSheet

internal class PopupDialogHandler(private val fragment: DiscoverFragment) : Function1<Boolean?, Unit> {

    override operator fun invoke(p1: Boolean?) {
        val fragment = fragment
        if (p1 == true) {
            // requireContext throws if the fragment is detached when this fires.
            val context = fragment.requireContext()
            val bottomSheet = FeedbackBottomSheet(context)
            bottomSheet.onSubmit = FeedbackSubmitHandler(fragment)
            bottomSheet.show()
            fragment.discoverViewModel.eventTracker.trackAction(AnalyticsEvent.SCREEN_POP_UP, "Count", 5)
        }
    }

}
