package app.ui.callbacks2

import android.view.View

/** Kind 0: the second donation amount was tapped. */
class DonationToggleListener(private val kind: Int, private val fragment: EmbeddedCheckoutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.selectDonationOption(2)
    }
}
