package app.ui

import android.view.View
import com.app.tgtg.databinding.UserFeedbackBottomSheetBinding

class ShowResponseAction(private val binding: UserFeedbackBottomSheetBinding) : () -> Unit {

    /**
     * Hides both the rating and review areas. GONE frees their space for the response.
     */
    override fun invoke() {
        binding.feedbackContainer.visibility = View.GONE
        binding.reviewContainer.visibility = View.GONE
        binding.responseContainer.visibility = View.VISIBLE
    }
}
