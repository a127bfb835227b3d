package app.ui.callbacks3

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.g

class PopupDelayedDismissListener(private val popup: DismissablePopup) : (View) -> Unit {
    /**
     * The clicked view is unused, and every click schedules a separate 300 ms task without
     * deduplication.
     */
    override fun invoke(view: View) {
        val localPopup = popup
        localPopup.dismiss()
        // Follow-up work on the main thread after the popup has closed
        Handler(Looper.getMainLooper()).postDelayed(
            g(11, localPopup),
            300L
        )
    }
}
