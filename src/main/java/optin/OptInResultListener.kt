/*
 * Sets a loaded Lottie composition on the activity's animation view and starts playback. The
 * activity's binding must already be set, or the !! throws.
 */
package optin

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.app.tgtg.activities.login.optin.OptInActivity

class OptInResultListener(
    private val activity: OptInActivity
) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        activity.binding!!.animationView.apply {
            setComposition(result)
            playAnimation()
        }
    }
}
