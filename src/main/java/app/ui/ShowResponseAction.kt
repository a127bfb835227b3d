/*
 * Replaces the rating buttons and review input with the comment area, removing both from layout so
 * they take no space.
 */
package app.ui

import android.view.View
import app.binding.UserFeedbackBottomSheetBinding

class ShowResponseAction(private val binding: UserFeedbackBottomSheetBinding) : () -> Unit {

    override fun invoke() {
        binding.actionsLayout.visibility = View.GONE
        binding.inputLayout.visibility = View.GONE
        binding.commentLayout.visibility = View.VISIBLE
    }
}
