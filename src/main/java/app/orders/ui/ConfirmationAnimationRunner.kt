/*
 * Runnable that plays the order-confirmed Lottie file in two stages. First it plays the intro up
 * to 60 % once. Then it loops the last 40 % forever. BottomSheetLayoutListener posts it 300 ms
 * after its sheet animation is requested.
 */
package app.orders.ui

import android.animation.Animator
import android.widget.LinearLayout
import androidx.core.util.Consumer
import app.auth3.AnimationEndListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.app.tgtg.R

/** Запускает LottieAnimationView ("order_collection_confirmed.json") с прогрессом 0..0.6, по окончании зацикливает отрезок 0.6..1. */
internal class ConfirmationAnimationRunner(private val layout: LinearLayout) : Runnable {
    override fun run() {
        val animationView = layout.findViewById<LottieAnimationView>(R.id.animationView)
        animationView.apply {
            setAnimation("order_collection_confirmed.json")
            // Limits the first run to the intro segment, so the end listener fires at 60 %
            // progress.
            setMinAndMaxProgress(0f, 0.6f)
            addAnimatorListener(
                AnimationEndListener().apply {
                    // Changing the range and resuming inside the end callback hands off to the
                    // loop without a visible restart from frame zero.
                    onEnd = Consumer<Animator> {
                        animationView.findViewById<LottieAnimationView>(R.id.animationView).apply {
                            setMinAndMaxProgress(
                                0.6f,
                                1.0f
                            )
                            // The loop never ends by itself. Playback stops only if something else
                            // stops or detaches the view.
                            repeatCount = LottieDrawable.INFINITE
                            resumeAnimation()
                        }
                    }
                }
            )
            playAnimation()
        }
    }
}
