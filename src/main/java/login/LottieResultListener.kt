/*
 * Plays a loaded Lottie composition in whichever animation view data holds, with type choosing the
 * path.
 */
package login

import app.binding.AlviZaBinding
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity

class LottieResultListener(
    private val type: Int,
    private val data: Any
) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        // Type 0 expects an EmailCodeAccessActivity and any other value a AlviZaBinding. A
        // mismatched data throws ClassCastException.
        if (type == 0) {
            val emailCodeAccessActivity = data as EmailCodeAccessActivity
            emailCodeAccessActivity.binding!!.animationView.setComposition(composition)
            // Only the type 0 path sets a repeat count, so that animation plays once and then
            // repeats once; the other path leaves the view's existing count unchanged.
            emailCodeAccessActivity.binding!!.animationView.setRepeatCount(1)
            emailCodeAccessActivity.binding!!.animationView.playAnimation()
        } else {
            val activityAlviZaBinding = data as AlviZaBinding
            activityAlviZaBinding.animationView.setComposition(composition)
            activityAlviZaBinding.animationView.playAnimation()
        }
    }
}
