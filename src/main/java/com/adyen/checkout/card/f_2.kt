package com.adyen.checkout.card

import android.view.View
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.VoucherClaimedActivity

/**
 * Click action chosen by kind. target must have the type that kind casts it to.
 */
class f_2(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                // Raises the quantity by one; the fragment's quantity handling sets the bounds.
                val fragment = target as EmbeddedCheckoutFragment
                fragment.updateQuantity(fragment.selectedQuantity() + 1)
            }
            // "Continue" leaves the screen the way back does.
            else -> (target as VoucherClaimedActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
