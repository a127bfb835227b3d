/*
 * Called with an animation it ignores, it starts a one-second stretch-and-settle scale on the
 * binding's animated view.
 */
package app.purchasesuccess.share

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.animation.ShareInterpolator
import app.binding.ShareButtonBinding

class ShareButtonScaleAnimation(
    private val binding: ShareButtonBinding
) : (Animation) -> Unit {

  override fun invoke(animation: Animation) {
    val view = binding.animatedView

    // Width grows 0.9 to 1.0 and height shrinks 1.2 to 1.0 around a point halfway across and 80%
    // down.
    val pointX = 0.5f
    val pointY = 0.8f

    // pivot is relative to the animated view itself
    val scaleAnimation = ScaleAnimation(
      0.9f, 1.0f, 1.2f, 1.0f,
      Animation.RELATIVE_TO_SELF, pointX,
      Animation.RELATIVE_TO_SELF, pointY
    )
    scaleAnimation.setDuration(1000L)
    scaleAnimation.setInterpolator(ShareInterpolator())
    // Keeps the final 1.0 scale once the run ends.
    scaleAnimation.setFillAfter(true)

    view.startAnimation(scaleAnimation)
  }

}
