/*
 * When the Lottie composition finishes loading, installs it in the dialog's logo view and plays it
 * endlessly in restart mode, beginning playback at progress 0.5.
 */
package app.ui

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class DialogAnimationResultListener(val dialog: WaitForThirdPartyDialog) :
    LottieListener<LottieComposition> {

    override fun onResult(result: LottieComposition) {
        dialog.binding.animationLogo.apply {
            setComposition(result)
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            progress = 0.5f
            playAnimation()
        }
    }
}
