/*
 * Pulses one star of the rating sheet. The star scales up from 1 with an overshoot over 300 ms,
 * then drops back to 1 over 100 ms, and q_2(8, view) runs when the set ends.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.q_2
import app.auth3.AnimationEndListener

class StarPulseRunnable(private val index: Int, private val ratingView: RatingBottomSheet) : Runnable {
    override fun run() {
        // The peak scale is parsed from text: index 2 gives "1.2", which is 1.2f. Index 10 gives
        // "1.10", which is 1.1f, a smaller peak than index 9.
        val increase = "1.$index".toFloat()
        val view = ratingView.stars[index]
        val anim1 = ValueAnimator.ofFloat(1f, increase).apply {
            interpolator = OvershootInterpolator()
            duration = 300
            addUpdateListener(ViewUpdateListener(view, 0))
        }
        val anim2 = ValueAnimator.ofFloat(increase, 1f).apply {
            interpolator = AccelerateInterpolator()
            duration = 100
            addUpdateListener(ViewUpdateListener(view, 0))

        }
        AnimatorSet().apply {
            // The shrink-back starts only after the overshoot finishes.
            play(anim1).before(anim2)
            addListener(AnimationEndListener().apply { onEnd = q_2(8, view) })
            start()
        }
    }

}
