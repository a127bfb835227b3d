/*
 * A button that shows one rating face, chosen by its own feedbackRating, and that switches between
 * a selected and a default look. The init inflates the layout, wraps the container and icon in
 * IconRowHolder, and after the first layout applies NONE. Callers then pass the currently picked
 * rating to setupViews, which sets the icon and the background separately through setIcon and
 * setButton.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.core.view.doOnLayout
import app.binding.IconRowHolder
import com.app.tgtg.R
import com.app.tgtg.model.remote.feedback.FeedbackContext
import com.app.tgtg.model.remote.feedback.FeedbackRating
import androidx.core.content.res.ResourcesCompat

class UserFeedbackButton constructor(context: Context, set: AttributeSet?) : LinearLayout(context, set, 0) {
  var binding: IconRowHolder
  /**
   * The caller sets this after construction to fix which face the button stands for. It defaults
   * to NONE, which shows the neutral default icon.
   */
  var feedbackRating: FeedbackRating = FeedbackRating.NONE
  var feedbackContext: FeedbackContext = FeedbackContext.DEFAULT

  init {
    val root: View = LayoutInflater.from(context).inflate(R.layout.user_feedback_button, this, false)
    addView(root)
    val container = root as LinearLayout
    // If the layout lacks the icon view, construction fails at once and the message names the
    // missing resource.
    val iconImage = ViewBindings.findChildViewById(root, R.id.icon) as ImageView?
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.icon))
    binding = IconRowHolder(container, iconImage)

    // This waits for the first layout so that a feedbackRating set after construction is used.
    // No rating is picked yet, so NONE is passed and every button shows its default icon and
    // white background.
    doOnLayout { setupViews(FeedbackRating.NONE) }
  }

  fun setupViews(feedbackRating: FeedbackRating) {
    setIcon(feedbackRating)
    setButton(feedbackRating)
  }

  private fun setIcon(feedbackRating: FeedbackRating) {
    // The branch follows this button's own rating, and the argument decides only selected versus
    // default. For example, a HAPPY button passed SAD shows the happy default icon.
    val icon = when (this@UserFeedbackButton.feedbackRating) {
      FeedbackRating.HAPPY -> {
        if (feedbackRating == this@UserFeedbackButton.feedbackRating) {
          R.drawable.ic_user_feedback_happy_selected
        } else {
          R.drawable.ic_user_feedback_happy_default
        }
      }
      FeedbackRating.NEUTRAL -> {
        if (feedbackRating == this@UserFeedbackButton.feedbackRating) {
          R.drawable.ic_user_feedback_neutral_selected
        } else {
          R.drawable.ic_user_feedback_neutral_default
        }
      }
      FeedbackRating.SAD -> {
        if (feedbackRating == this@UserFeedbackButton.feedbackRating) {
          R.drawable.ic_user_feedback_sad_selected
        } else {
          R.drawable.ic_user_feedback_sad_default
        }
      }
      else -> {
        // A button whose own rating has no branch above, such as NONE, always shows the neutral
        // default icon.
        R.drawable.ic_user_feedback_neutral_default
      }
    }
    binding.iconImage.setImageResource(icon)
  }

  private fun setButton(feedbackRating: FeedbackRating) {
    // The background is green only when the given rating is set and equals this button's rating.
    val backgroundRes = if (feedbackRating != FeedbackRating.NONE && feedbackRating == this@UserFeedbackButton.feedbackRating) {
      R.drawable.feedback_button_green
    } else {
      R.drawable.feedback_button_white
    }

    binding.container.background = ResourcesCompat.getDrawable(resources, backgroundRes, null)
  }
}
