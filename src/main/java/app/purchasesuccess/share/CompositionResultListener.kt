/*
 * Installs a loaded Lottie composition into one of three animation views, chosen by the kind code
 * fixed at construction. The target arrives as a plain KeyEvent.Callback and is cast to the
 * matching screen or view type when the result is delivered.
 */
package app.purchasesuccess.share

import android.view.KeyEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsActivity
import com.app.tgtg.customview.GenericErrorView

// kind 0: purchase success screen, 1: invite friends screen, otherwise: generic error view
internal class CompositionResultListener(
    val target: KeyEvent.Callback,
    val kind: Int
) : LottieListener<LottieComposition> {

  /**
   * Kind must agree with the concrete target type, because each branch casts without checking and
   * a mismatch throws ClassCastException on delivery.
   */
  override fun onResult(result: LottieComposition) {
    val composition = result

    when (kind) {
      0 -> {
        val activity = target as PurchaseSuccessActivity

        activity.bindingManufacturer.animationView.setComposition(composition)
      }
      else -> {
        when (kind) {
          1 -> {
            val activity = target as InviteFriendsActivity

            activity.binding.animationView.setComposition(composition)
            // Repeat mode 1 restarts from the beginning and count -1 loops without end, so the
            // invite animation plays continuously.
            activity.binding.animationView.setRepeatMode(1)
            activity.binding.animationView.setRepeatCount(-1)
            activity.binding.animationView.playAnimation()
          }
          else -> {
            val view = target as GenericErrorView

            val animationView = view.animationView
            // The error view is made visible before playback; kind 0 only sets the composition and
            // starts nothing here.
            animationView.setVisibility(View.VISIBLE)
            animationView.setComposition(composition)
            animationView.playAnimation()
          }
        }
      }
    }
  }

}
