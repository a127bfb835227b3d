/*
 * Builds a feedback request from the current user's id, the given category and text, and fixed
 * source strings, then sends it through the user repository; failures propagate to the caller.
 */
package app.discover

import com.app.tgtg.activities.tabdiscover.DiscoverViewModel
import com.app.tgtg.model.remote.feedback.request.UserFeedbackRequest

class SendUserFeedbackAction(private val viewModel: DiscoverViewModel,
                             private val feedbackCategory: String,
                             private val feedbackText: String) {

    suspend operator fun invoke() {
        viewModel.run {
            val userFeedback = UserFeedbackRequest(userRepository.currentUser().userId, feedbackCategory, "DISCOVER",
                "app.CM_MapTab", feedbackText)
            userRepository.sendUserFeedback(userFeedback)
        }
    }
}
