/*
 * On click, disables the buy button, then calls onBuyClick on the parent fragment, which must
 * implement OrderOverviewListener or the cast throws.
 */
package app.ui

import android.view.View

class ConfirmClickHandler(val fragment: OrderOverviewFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        with(fragment) {
            binding.btnBuy.apply {
                isClickable = false
                isEnabled = false
            }
            (parentFragment as OrderOverviewFragment.OrderOverviewListener).onBuyClick()
        }
    }
}
