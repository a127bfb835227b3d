/*
 * Shows the soft keyboard for the view held in orderNameEditText when the view this listener is
 * attached to gains focus. Losing focus does nothing.
 */
package app.orders.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.app.tgtg.activities.orderview.OrderActivity
import kotlin.jvm.internal.Ref

class OrderNameFocusListener(
    private val activity: OrderActivity,
    private val orderNameEditText: Ref.ObjectRef<*>,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The reference is read at focus time, so its element must already hold a View or the
            // cast throws.
            imm.showSoftInput(orderNameEditText.element as View, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
