package app.animation

import android.animation.Animator
import app.auth3.AnimationEndListener
import app.drarefen.DrareFenView
import app.util.Callback

/**
 * Runs when the phone prompt's intro icon has scaled in. Kind 1 (the intro) lets the Lottie
 * animation, held at half way while the icon appears, play on to its end.
 */
class IconAnimationCallback(
    private val view: DrareFenView,
    val listener: AnimationEndListener,
    private val kind: Int,
) : Callback<Animator?> {
    override fun accept(value: Animator?) {
        // The icon's animator would keep [listener] for its later animations, so it is taken off.
        view.binding.icon.animate().setListener(null)
        if (kind == 1) {
            view.binding.lottieView.setMaxProgress(1f)
            view.binding.lottieView.resumeAnimation()
        }
    }
}
