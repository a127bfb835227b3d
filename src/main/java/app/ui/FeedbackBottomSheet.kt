/*
 * Builds a feedback bottom sheet dialog: it inflates its layout, fills the labels from string
 * resources, and wires three rating buttons and a confirm button. Each rating tap stores the
 * choice and restyles all three buttons. Only the first tap, while the input area is not yet
 * visible, starts the layout step that reveals it. The confirm button hands the typed comment and
 * the rating's enum name to onSubmit.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import app.binding.UserFeedbackBottomSheetBinding
import com.app.tgtg.model.remote.feedback.FeedbackRating
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FeedbackBottomSheet(context: Context) :
    BottomSheetDialog(context, R.style.FeedbackBottomSheetDialogTheme) {

    val binding: UserFeedbackBottomSheetBinding
    var rating = FeedbackRating.NONE
    var peekHeight = 0
    var onSubmit: ((String, String) -> Unit)? = null

    init {
        // The layout is inflated without a parent, so setContentView below decides where it is
        // placed.
        binding = UserFeedbackBottomSheetBinding(null, layoutInflater.inflate(R.layout.user_feedback_bottom_sheet, null, false))
        setContentView(binding.root)
        // The sheet opens fully expanded; the registered callback ignores both slide and state
        // events.
        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(FeedbackSheetCallback())
        }
        binding.messageText.text =
            this.context.resources.getString(R.string.feedback_popup_title)
        binding.subtitleText.text =
            this.context.resources.getString(R.string.feedback_popup_sub_title)
        binding.titleText.text =
            this.context.resources.getString(R.string.feedback_popup_description)
        binding.errorText.text =
            this.context.resources.getString(R.string.feedback_popup_review_title)
        binding.commentInput.hint =
            this.context.resources.getString(R.string.feedback_popup_review_hint)
        binding.confirmButton.text =
            this.context.resources.getString(R.string.feedback_popup_submit_button)
        binding.counterText.text =
            this.context.resources.getString(R.string.feedback_popup_response_title)
        binding.commentLabel.text =
            this.context.resources.getString(R.string.feedback_popup_response_description)

        // Each button passes a fixed FeedbackRating to updateRating, which records it and restyles
        // all three buttons.
        binding.skipButton.binding.container.setOnClickListener { updateRating(FeedbackRating.SKIP_REVIEW) }
        binding.negativeButton.binding.container.setOnClickListener { updateRating(FeedbackRating.DEEPLINK) }
        binding.positiveButton.binding.container.setOnClickListener { updateRating(FeedbackRating.DOWNLOAD) }
        // Nothing happens if onSubmit is unset; with no rating tapped, the name sent is "NONE".
        binding.confirmButton.setOnClickListener {
            onSubmit?.invoke(binding.commentInput.text.toString(), rating.name)
        }

        // After setContentView the root has a parent container supplied by the dialog; clearing
        // its color leaves only the root's own drawing visible.
        val layout = binding.root.parent as View
        layout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    fun updateRating(rating: FeedbackRating) {
        this.rating = rating
        binding.skipButton.setupViews(rating)
        binding.negativeButton.setupViews(rating)
        binding.positiveButton.setupViews(rating)
        val actions = binding.actionsLayout
        val input = binding.inputLayout
        // The buttons are already restyled above, so a later tap only changes the choice and does
        // not restart the reveal.
        if (input.visibility == View.VISIBLE) return
        val views = listOf(actions, input)
        binding.root.apply {
            // The root's height is recorded before the input area takes part in layout.
            peekHeight = height
            // INVISIBLE keeps the input's space in the next layout pass without drawing it yet.
            input.visibility = View.INVISIBLE
            viewTreeObserver.addOnGlobalLayoutListener(
                LayoutAnimationListener(this, this@FeedbackBottomSheet, views, binding)
            )
        }
    }

    class FeedbackSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        override fun onStateChanged(bottomSheet: View, newState: Int) {}
    }
}
