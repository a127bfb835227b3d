/*
 * Animator callback that restyles the order status text, red for unredeemed orders and black
 * otherwise, then sets the new text. It animates the text's alpha back to 1.
 */
package app.orders.ui2

import android.animation.Animator
import app.util.Callback
import app.text.applyStyle
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.OrderState

class StateTextConsumer(
    private val statusView: OrderStatusView,
    private val state: OrderState,
    private val text: String
) : Callback<Animator> {
    override fun accept(it: Animator) {
        val color = if (state == OrderState.UNREDEEMED) {
            R.style.Body1_Bold_Red
        } else {
            R.style.Body1_Bold_Black
        }
        statusView.binding.viewTvStatus.applyStyle(color)
        statusView.binding.viewTvStatus.text = text
        statusView.binding.viewTvStatus.animate().alpha(1f)
    }
}
