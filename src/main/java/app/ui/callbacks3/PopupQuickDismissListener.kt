package app.ui.callbacks3

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.i2_2

class PopupQuickDismissListener(private val popup: DismissablePopup) : (View) -> Unit {
    /**
     * The clicked view is ignored, and each click posts its own 100 ms task.
     */
    override fun invoke(view: View) {
        popup.dismiss()
        // Follow-up work on the main thread shortly after the popup has closed
        Handler(Looper.getMainLooper()).postDelayed(i2_2(7, popup), 100L)
    }
}
