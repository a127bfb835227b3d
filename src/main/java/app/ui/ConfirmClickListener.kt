/*
 * Throttled click listener that runs the base throttling, disables the buy button, then reports
 * the buy click to the parent fragment, which must implement OrderOverviewListener.
 */
package app.ui

import android.view.View
import app.input.ThrottledClickListener

class ConfirmClickListener(val fragment: OrderOverviewFragment) :
    ThrottledClickListener(null) {
    override fun onClick(v: View) {
        super.onClick(v)
        with(fragment) {
            binding.btnBuy.apply {
                isClickable = false
                isEnabled = false
            }
            (parentFragment as OrderOverviewFragment.OrderOverviewListener).onBuyClick()
        }
    }
}
