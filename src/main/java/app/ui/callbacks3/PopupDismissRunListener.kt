/*
 * On a view callback, closes the popup and afterwards runs dismissRunnable when it is non-null.
 */
package app.ui.callbacks3

import android.view.View

class PopupDismissRunListener(private val popup: DismissablePopup) : (View) -> Unit {
    override fun invoke(view: View) {
        popup.dismiss()
        popup.dismissRunnable?.run()
    }
}
