/*
 * Timer that does nothing while ticking and switches the order screen to its ready state when it
 * finishes. On finish it sets pendingFlag, enables and wires the collect button, and, if the
 * collection time is unchanged, runs a timed fade sequence on orderStatusView.
 */
package app.orders.ui

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import app.views.onClick
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order

/**
 * When the timer finishes, enables the collect button and, unless the collection time
 * changed, fades out the countdown views of the order status view.
 */
internal class OrderCollectionTimer(
    timeToSetupNotification: Long,
    private val activity: OrderActivity,
    private val order: Order
) : CountDownTimer(
    timeToSetupNotification,
    1000
) {
    /**
     * Only the finish matters. The one-second interval is required by CountDownTimer.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        activity.pendingFlag = true
        activity.tapToCollectBtn.isEnabled = true
        // Uses the same charity-flag routing as BottomSheetToggleListener.
        activity.tapToCollectBtn.onClick {
            if (!activity.viewModel.isCharityOrder) {
                activity.startCollection()
            } else {
                activity.spaceBtnAction()
            }
        }

        if (!order.hasCollectionTimeChanged) {
            val statusView = activity.orderStatusView
            val binding = statusView.binding
            // Skips the sequence when readyView is already visible, so the fade does not run
            // twice.
            if (binding.readyView.visibility != View.VISIBLE) {
                // Sequence timing: title and subtitle fade over 300 ms, the ready state is shown
                // at 600 ms, and the fade-in starts at 900 ms.
                binding.titleView.animate().alpha(0f).setDuration(300)
                binding.subtitleView.animate().alpha(0f).setDuration(300)
                Handler(Looper.getMainLooper()).postDelayed({ statusView.showReadyState() }, 2 * 300L)
                Handler(Looper.getMainLooper()).postDelayed({ statusView.fadeInReadyState() }, 3 * 300L)
            }
        }
    }
}
