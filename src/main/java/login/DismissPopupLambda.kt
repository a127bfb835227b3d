/*
 * Click handler that only closes the given popup window.
 */
package login

import android.view.View
import android.widget.PopupWindow

class DismissPopupLambda(
    private val popupWindow: PopupWindow
) : (View) -> Unit {
    override fun invoke(it: View) {
        popupWindow.dismiss()
    }
}
