package solletia

import com.app.tgtg.activities.postpurchase.notification.SolleTiaActivity
import app.ui.callbacks.InsetsAwareActivity
import utils.applyTopInset

class SolleTiaNegativeButtonBinder(
    private val activity: SolleTiaActivity
) : (InsetsAwareActivity.Insets) -> Unit {
    /**
     * Called with inset changes. Only the bottom delta is used, and only for btnNegative.
     */
    override fun invoke(margins: InsetsAwareActivity.Insets) {
        with(activity.binding) {
            negativeButton.applyTopInset(margins.deltaBottom)
        }
    }
}
