/*
 * Callback that receives an Animator and acts by kind: 0 sets a drawable on an OrderStatusView's
 * status image and fades it to full opacity, while any other value schedules two delayed tasks for
 * a ConfirmationFragment and detaches a listener from the animator. container and payload must
 * have the types the chosen branch casts them to, or accept throws ClassCastException.
 */
package app.orders.ui2

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.ViewGroup
import app.auth3.AnimationEndListener
import app.binding.ItemViewBinding
import app.postpurchase.email.ConfirmationFragment
import app.util.Callback
import app.tasks2.DispatchRunnable

class AnimatorActionConsumer(
    val kind: Int,
    val container: ViewGroup,
    val payload: Any
) : Callback<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val orderStatusView = container as OrderStatusView
                val next = payload as Drawable
                val first = value as Animator
                val itemViewBinding: ItemViewBinding = orderStatusView.binding
                itemViewBinding.viewImStatus.setImageDrawable(next)
                itemViewBinding.viewImStatus.animate().alpha(1.0f)
            }
            else -> {
                val confirmationFragment = container as ConfirmationFragment
                val next2 = payload as AnimationEndListener
                val first = value as Animator
                val handler = Handler()
                // Delays of 500 and 200 ms mean the DispatchRunnable task runs before this one.
                handler.postDelayed(androidx.activity.g(7, confirmationFragment), 500)
                handler.postDelayed(DispatchRunnable(7, confirmationFragment), 200)
                first.removeListener(next2)
            }
        }
    }
}
