/*
 * Runnable that moves the helper text and the contact-us button down by dp(12) plus the given
 * offset, so they follow the title height change.
 */
package app.orders.ui2

import android.widget.Button
import android.widget.TextView
import app.auth3.NetworkUtils.dp
import com.app.tgtg.R

class RatingOffsetRunnable(
    private val card: OrderRatingCard,
    private val offset: Float
) : Runnable {
    override fun run() {
        (card.findCachedView(R.id.ratingHelperText) as TextView).translationY = dp(12).toFloat() + offset
        (card.findCachedView(R.id.btnNegative) as Button).translationY = offset + dp(12)
    }
}
