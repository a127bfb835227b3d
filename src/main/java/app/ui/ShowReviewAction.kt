package app.ui

import android.view.View
import com.app.tgtg.databinding.UserFeedbackBottomSheetBinding

class ShowReviewAction(private val binding: UserFeedbackBottomSheetBinding) : () -> Unit {

    override fun invoke() {
        // Only reveals the review area; the other containers keep their visibility.
        binding.reviewContainer.visibility = View.VISIBLE
    }
}
