package app.locationpicker

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R

/**
 * Lifts the shadow marker by the animated value, as a bottom margin, so it follows the centre of the
 * map part above the bottom sheet.
 */
class MarkerShadowListener(
    private val picker: LocationPickerView,
    private val animator: ValueAnimator,
    private val layoutParams: ConstraintLayout.LayoutParams,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layoutParams.bottomMargin = animator.animatedValue as Int
        picker.findCachedViewById(R.id.shadowMarker)?.layoutParams = layoutParams
    }
}
