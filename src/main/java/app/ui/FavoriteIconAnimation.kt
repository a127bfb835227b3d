/*
 * Plays a two-step scale animation on a favourite icon, then swaps its background heart to match
 * the new state. A 250 ms overshoot step goes from 1.0 to peakScale, and a 100 ms accelerating
 * step returns to 1.0, about 350 ms in total. After that the end listener runs
 * FavoriteBackgroundUpdater.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import app.auth3.AnimationEndListener
import app.itemview.AnimationUpdateListener
import app.orders.ui2.FavoriteScaleListener

class FavoriteIconAnimation(
    private val view: ImageView,
    private val isActive: Boolean
) : Runnable {
    private val peakScale = 1.3F

    override fun run() {
        val pulseAnim = ValueAnimator.ofFloat(1.0f, peakScale).apply {
            interpolator = OvershootInterpolator()
            duration = 250
            addUpdateListener(FavoriteScaleListener(view, 2))
        }
        val settleAnim = ValueAnimator.ofFloat(peakScale, 1.0f).apply {
            interpolator = AccelerateInterpolator()
            duration = 100
            addUpdateListener(AnimationUpdateListener(view, 2))
        }
        val animatorSet = AnimatorSet().apply {
            // before makes the settle step start only after the pulse ends.
            play(pulseAnim).before(settleAnim)
            addListener(AnimationEndListener().apply {
                callback = FavoriteBackgroundUpdater(view, isActive)
            })
        }
        animatorSet.start()
    }
}
