/*
 * Lottie load callback: plays the loaded composition on the activity's animation view and loops it
 * forever, since a repeat count of -1 means infinite.
 */
package app.ralvanix.listeners

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.app.tgtg.activities.postpurchase.ralvanix.RalvaNixActivity

class AnimationLoadedListener(private val activity: RalvaNixActivity) : LottieListener<LottieComposition> {

    override fun onResult(animation: LottieComposition) {
        val lottie = activity.binding.animationView
        lottie.repeatCount = -1
        lottie.setComposition(animation)
        lottie.playAnimation()
    }
}
