/*
 * A clickable tag that shows one rating reason and changes its look through the checked property.
 * Setting it true paints a green background with light text and plays a short shrink-and-restore
 * pulse. Setting it false restores the white bordered style.
 */
package app.ui

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.HappyRatingItemBinding
import colors.ColorResolver
import app.model.RatingReason
import com.app.tgtg.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HappyRatingItem(context: Context) : LinearLayout(context) {

    private val binding: HappyRatingItemBinding

    private var reasonValue: RatingReason? = null

    /**
     * Reading this before a reason is assigned throws IllegalStateException.
     */
    var reason: RatingReason
        get() = reasonValue ?: error("Reason has not been set!")
        set(value) {
            reasonValue = value
            binding.tvReason.setText(context.getString(value.textRes))
        }

    /**
     * The property starts false without calling afterChange, so the first look comes from the
     * layout itself. The delegate reads binding only when checked is set, which happens after init
     * has assigned it.
     */
    var checked by CheckedDelegate(false, this, context)

    class CheckedDelegate(initial: Boolean,
                          private val owner: HappyRatingItem,
                          private val context: Context) : ObservableProperty<Boolean>(initial) {
        // This runs on every assignment, including one that repeats the current value, so setting
        // true again replays the pulse.
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            val binding = owner.binding
            if (newValue) {
                binding.root.background = context.getDrawable(R.drawable.happy_rating_tag_background_green)
                binding.tvReason.setTextColor(ColorResolver.getColor(context, R.color.neutral_10))
                // animate() returns the view's single ViewPropertyAnimator. Both scale calls
                // therefore join one 100 ms animation, and the listener attached on the next line
                // fires when it ends.
                binding.root.animate().scaleY(0.97f).setDuration(100)
                binding.root.animate().scaleX(0.97f).setDuration(100).setListener(RatingAnimatorListener(binding))
            } else {
                binding.root.background = context.getDrawable(R.drawable.happy_rating_tag_background_white_with_border)
                binding.tvReason.setTextColor(ColorResolver.getColor(context, R.color.neutral_60))
            }
        }
    }

    /**
     * Finishes the pulse: when the shrink to 0.97 ends, it scales the root back to 1 over 100 ms.
     * Its other callbacks do nothing.
     */
    class RatingAnimatorListener(private val binding: HappyRatingItemBinding) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            binding.root.animate().scaleY(1f).setDuration(100)
            binding.root.animate().scaleX(1f).setDuration(100)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}

    }

    init {
        val binding = HappyRatingItemBinding.inflate(LayoutInflater.from(context), this, true)
        isClickable = true
        isFocusable = true
        this.binding = binding
    }

}
