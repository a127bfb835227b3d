/*
 * Click callback that starts the redeem transition. It fades out the info view and the redeemer in
 * parallel, hides the redeemer when its fade ends, and centres the redeemer after a fixed delay.
 */
package app.orders.ui

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.util.Consumer
import app.auth3.AnimationEndListener
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Гасит orderInfoView и orderRedeemer (alpha 0 за 250 мс), по окончании скрывает orderRedeemer,
 * через 500 мс вызывает orderRedeemer.prepareCenter().
 */
internal class RedeemAnimationClickHandler(private val activity: OrderActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // No end listener here, so orderInfoView stays visible at alpha 0.
        activity.orderInfoView.animate()
            .alpha(0f)
            .setDuration(250)
            .start()
        activity.orderRedeemer.animate()
            .alpha(0f)
            .setDuration(250)
            .setListener(AnimationEndListener().apply {
                onEnd = Consumer<Animator> {
                    // INVISIBLE, not GONE, so the redeemer keeps its layout space.
                    activity.orderRedeemer.visibility = View.INVISIBLE
                }
            })
            .start()
        // Runs 500 ms after the click, 250 ms after both fades end.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(
            { activity.orderRedeemer.prepareCenter() },
            500
        )
    }
}
