package base

import android.view.View
import android.widget.TextView
import app.auth3.AnimationEndListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity

/**
 * Plays a loaded step line of the "how it works" screen and fades in its view and number; [listener]
 * hears the end of the line.
 */
class CompositionLoadListener(
    private val animation: LottieAnimationView,
    private val viewToFadeIn: View,
    private val textToFadeIn: TextView,
    private val listener: AnimationEndListener,
) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        (animation.context as? HowDoesItWorkActivity)?.prepareStepViews(animation, viewToFadeIn, textToFadeIn)
        animation.setComposition(result)
        animation.addAnimatorListener(listener)
        animation.playAnimation()
        viewToFadeIn.animate().alpha(1f).setDuration(FADE_MS)
        textToFadeIn.animate().alpha(1f).setDuration(FADE_MS)
    }

    companion object {
        private const val FADE_MS = 300L
    }
}
