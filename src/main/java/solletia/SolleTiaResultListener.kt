/*
 * Puts a loaded Lottie composition on the activity's animation view and ignores a null result. It
 * only assigns the composition and does not start playback.
 */
package solletia

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.app.tgtg.activities.postpurchase.notification.SolleTiaActivity

class SolleTiaResultListener(
    private val activity: SolleTiaActivity
) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition?) {
        val composition: LottieComposition? = result
        if (composition != null) {
            activity.binding.animationView.setComposition(composition)
        }
    }
}
