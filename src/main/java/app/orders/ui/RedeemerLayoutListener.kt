package app.orders.ui

import android.view.View
import android.view.ViewTreeObserver
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

/**
 * После раскладки redeemer'а снимает себя, задаёт высоту шторки по orderInfoView и orderRedeemer,
 * запоминает высоту orderInfoView и проявляет dimView.
 */
internal class RedeemerLayoutListener(
    private val redeemer: OrderRedeemer,
    private val activity: OrderActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so that this runs once, after the real heights are known.
        redeemer.viewTreeObserver.removeOnGlobalLayoutListener(this)

        activity.animateSheetOffset(
            activity.bottomsheetBehavior.peekHeight,
            activity.orderInfoView.height + activity.orderRedeemer.height
        )

        // Stored for BottomSheetLayoutListener, which adds the confirmed layout height to it.
        activity.infoViewHeight = activity.orderInfoView.height
        // Made visible before alpha animates to 1.
        activity.dimView.visibility = View.VISIBLE
        activity.dimView.animate().alpha(1f).setDuration(250)
    }
}
