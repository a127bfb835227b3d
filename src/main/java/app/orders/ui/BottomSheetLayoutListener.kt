/*
 * One-shot layout listener that grows the order bottom sheet to fit the collection-confirmed
 * layout and then starts the confirmation animation. It must be registered on the view's
 * ViewTreeObserver, and it reads infoViewHeight, which RedeemerLayoutListener stores earlier.
 */
package app.orders.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * После раскладки снимает себя, передаёт в animateSheetOffset высоту с учётом
 * collectionConfirmedLayout и через 300 мс запускает Lottie-анимацию подтверждения.
 */
internal class BottomSheetLayoutListener(
    private val view: View,
    private val activity: OrderActivity,
    private val layout: LinearLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first means later layout passes cannot restart the sheet animation or
        // queue another Lottie run.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Animates from the current peekHeight to the info view plus the confirmed block. For
        // example, infoViewHeight 400 plus a confirmed layout of 180 gives a target of 580.
        activity.animateSheetOffset(
            activity.bottomsheetBehavior.peekHeight,
            activity.infoViewHeight + layout.findViewById<LinearLayout>(R.id.collectionConfirmedLayout).height
        )
        // Posted on the main looper, so the Lottie animation starts 300 ms after the sheet
        // animation is requested.
        Handler(Looper.getMainLooper())
            .postDelayed(
                ConfirmationAnimationRunner(layout),
                300
            )
    }
}
