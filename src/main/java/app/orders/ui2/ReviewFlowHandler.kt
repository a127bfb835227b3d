/*
 * Reacts to the rating card's result callbacks. On a simple success it launches the in-app review
 * flow with the card's stored review info. On a detailed result it either fades out the submit
 * button or re-enables the stars and the submit button so the user can try again.
 */
package app.orders.ui2

import android.app.Activity
import android.widget.Button
import androidx.fragment.app.c0_2
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import app.auth3.AnimationEndListener
import app.orders.ui2.OrderRatingCard.ExpiryDatePopup

class ReviewFlowHandler(private val host: OrderRatingCard, private val context: OrderActivity) :
    OrderRatingCard.OrderRatingListener {
    override fun onResult(launched: Boolean) {
        if (launched) {
            with(host) {
                // Without review info, nothing is launched.
                val info = reviewInfo ?: return
                manager.launchReviewFlow(host.context as Activity, info)
            }
        }
    }

    override fun onResultDetailed(launched: Boolean, shouldPost: Boolean) {
        with(host) {
            if (launched) {
                // order!! requires the card to have been bound to an order before a detailed
                // result arrives.
                if (shouldPost && order!!.canShowBestBeforeExplainer) {
                    ExpiryDatePopup.show2(this, this@ReviewFlowHandler.context)
                }
                (findCachedView(R.id.btnSubmit) as Button).animate()
                    .alpha(0.0f)
                    .setDuration(500L)
                    .setListener(
                        AnimationEndListener().apply { onEnd = c0_2(4, host) }
                    )
            } else {
                starViews.forEach { it.isClickable = true }
                (findCachedView(R.id.btnSubmit) as Button).isEnabled = true
            }

        }
    }

}
