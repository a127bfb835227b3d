package app.postpurchase.phone

import app.ui.callbacks.InsetsAwareActivity
import app.auth3.NetworkUtils
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity

class NegativeButtonMarginsAction(private val activity: PhoneExplanationActivity) : (InsetsAwareActivity.Insets) -> Unit {
    override fun invoke(margins: InsetsAwareActivity.Insets) {
        // Passes only the bottom delta of the insets to the negative button.
        NetworkUtils.applyMargin(activity.binding.negativeButton, margins.deltaBottom)
    }
}
