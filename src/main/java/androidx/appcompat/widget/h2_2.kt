package androidx.appcompat.widget

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import app.manufacturer.about.AboutPageThreeFragment
import app.ui.callbacks2.CheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity

/**
 * Runs one of several posted actions chosen by kind. target must have the type that kind casts it to.
 */
class h2_2(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // The redirect to the payment app failed: the buy button comes back so the user can retry.
            4 -> (target as CheckoutFragment).setBuyEnabled(true)
            // The about pages move on to the next page.
            9 -> {
                val pager = (target as AboutPageThreeFragment).requireActivity().findViewById<ViewPager2>(R.id.aboutViewPager)
                pager.currentItem = pager.currentItem + 1
            }
            // The order sheet has slid out: it leaves the layout.
            10 -> ((target as OrderActivity).findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).visibility = View.GONE
            // The voucher code field takes focus and the keyboard opens.
            15 -> {
                val activity = target as AddVoucherActivity
                val input = activity.binding.secondaryView
                input.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }
            // The refund popup's button closes the screen the way back does.
            else -> (target as AutoRefundActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
