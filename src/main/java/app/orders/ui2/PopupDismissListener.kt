/*
 * Click listener that dismisses the given popup window; every kind value leads to the same dismiss
 * call.
 */
package app.orders.ui2

import android.view.View
import android.widget.PopupWindow

class PopupDismissListener(private val popupWindow: PopupWindow, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                popupWindow.dismiss()
            }

            else -> {
                popupWindow.dismiss()

            }
        }


    }

}
