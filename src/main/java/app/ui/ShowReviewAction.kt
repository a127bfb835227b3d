/*
 * Shows the review input area of the feedback sheet.
 */
package app.ui

import android.view.View
import app.binding.UserFeedbackBottomSheetBinding

class ShowReviewAction(private val binding: UserFeedbackBottomSheetBinding) : () -> Unit {

    override fun invoke() {
        binding.inputLayout.visibility = View.VISIBLE
    }
}
