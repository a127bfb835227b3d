/*
 * Runs once after the accepted payment types row has been laid out. If the first or last icon is
 * clipped out of view, or the two differ in width, it rebuilds the row. The rebuilt row has one
 * equally weighted icon for each payment method whose providerType matches the literal checked
 * here, using that method's paymentType icon.
 */
package app.paymentdetail

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.ui.PaymentOptionIconView
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.payment.PaymentMethods

class PaymentIconsLayoutListener(
    private val layout: LinearLayout,
    private val activity: PaymentDetailActivity,
    private val paymentMethodList: List<PaymentMethods?>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val globalVisibleRect = Rect()
        val finalGlobalVisibleRect = Rect()
        val binding = activity.binding
        // This is the index of the last child. The row must hold at least one child: with none,
        // getChildAt returns null and the calls below throw.
        val itemCount = binding.llAcceptedPaymentTypes.childCount - 1
        val startView = binding.llAcceptedPaymentTypes.getChildAt(0)
        val endView = binding.llAcceptedPaymentTypes.getChildAt(itemCount)

        // getLocalVisibleRect returns false when a view is fully clipped. Together with the width
        // check, this detects icons that don't fit or were squeezed unevenly.
        if (!startView.getLocalVisibleRect(globalVisibleRect) || !endView.getLocalVisibleRect(
                finalGlobalVisibleRect
            ) || startView.width != endView.width
        ) {
            binding.llAcceptedPaymentTypes.removeAllViews()
            for (paymentMethod in paymentMethodList) {
                if (paymentMethod?.providerType == "adyenPaymentMethod") {
                    // A matching entry must have a non-null paymentType, or the !! throws.
                    val paymentType = paymentMethod!!.paymentType!!
                    val paymentOption = PaymentOptionIconView(paymentType.iconResId, activity)
                    // WRAP_CONTENT with weight 1 splits the row's spare width equally among the
                    // icons.
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                    )
                    paymentOption.layoutParams = params
                    binding.llAcceptedPaymentTypes.addView(paymentOption)
                }
            }
        }
    }

}
