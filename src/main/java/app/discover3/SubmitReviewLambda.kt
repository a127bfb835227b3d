/*
 * Handles a submitted rating and review: launches SendUserFeedbackAction in the view model's
 * scope, tracks a pop-up answer with the rate, then marks feedback as seen.
 */
package app.discover3

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import app.discover.SendUserFeedbackAction
import kotlinx.coroutines.launch

class SubmitReviewLambda(private val fragment: DiscoverFragment) : Function2<String, String, Unit> {
    override fun invoke(rate: String, review: String) {
        try {
            val viewModel = fragment.discoverViewModel
            viewModel.viewModelScope.launch { SendUserFeedbackAction(viewModel, rate, review)() }
            fragment.discoverViewModel.eventTracker.trackAction(AnalyticsEvent.ACTION_POP_UP, "Answer", rate)
        } catch (t: Throwable) {
            NetworkUtils.showErrorDialog(fragment.requireContext(), t)
        }
        // Runs whether or not an error was caught.
        fragment.discoverViewModel.feedbackSeen(true)
    }
}
