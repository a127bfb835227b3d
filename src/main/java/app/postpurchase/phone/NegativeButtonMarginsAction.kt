package app.postpurchase.phone

import app.ui.callbacks.InsetsAwareActivity
import app.auth3.NetworkUtils
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity

class NegativeButtonMarginsAction(private val activity: PhoneExplanationActivity) : (InsetsAwareActivity.Insets2) -> Unit {
    override fun invoke(margins: InsetsAwareActivity.Insets2) {
        // Passes only the top delta of the insets to the negative button.
        NetworkUtils.applyMargin(activity.binding.btnNegative, margins.deltaTop)
    }
}
