package app.favorites

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class LottieResultListener(
    private val animationView: LottieAnimationView,
    private val mode: Int
) : LottieListener<LottieComposition> {
    /**
     * The composition is always set before progress or e() is applied.
     */
    override fun onResult(composition: LottieComposition) {
        when (mode) {
            // Mode 0 resets to the first frame.
            0 -> {
                animationView.setComposition(composition)
                animationView.setProgress(0.0f)
            }
            else -> {
                animationView.setComposition(composition)
                animationView.e()
            }
        }
    }
}
