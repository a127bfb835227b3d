package app.ralvanix.listeners

import app.auth3.NetworkUtils
import app.ui.callbacks.InsetsAwareActivity
import com.app.tgtg.activities.postpurchase.ralvanix.RalvaNixActivity

class NegativeButtonMarginsHandler(private val activity: RalvaNixActivity) :
    (InsetsAwareActivity.Insets) -> Unit {

    override fun invoke(insets: InsetsAwareActivity.Insets) {
        val negativeButton = activity.binding.negativeButton
        // Sets the negative button's top margin to the insets' bottom delta each time insets
        // arrive.
        NetworkUtils.setTopMargin(negativeButton, insets.deltaBottom)
    }
}
