/*
 * Switches the rating sheet to the content-rating step. It wires a new star click handler onto
 * every star and shows the stars, bag contents and next button. It hides the summary, service
 * reasons and single button, then fades the root back in.
 */
package app.ui

import android.view.View
import extensions.setOnClick
import com.app.tgtg.R

class RatingRevealAction(private val owner: RatingBottomSheet) : () -> Unit {
    override fun invoke() {
        for (star in owner.starViews) {
            star.setOnClick(RatingStarClick(owner))
        }
        val binding = owner.binding
        binding.title.text = owner.context.getString(R.string.order_rating_bottomsheet_title_content_rating)
        for (view in owner.starViews) {
            view.visibility = View.VISIBLE
        }
        binding.ratingSummary.visibility = View.GONE
        binding.serviceReasonsView.visibility = View.GONE
        binding.singleButton.visibility = View.GONE
        binding.bagContentsView.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        val root = binding.root
        // Runs after the visibility changes, animating the root to full opacity over 250 ms.
        root.animate().alpha(1.0f).setDuration(250L)
    }
}
