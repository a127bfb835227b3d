/*
 * Click handler that dismisses the popup first, then runs its optional dismissRunnable.
 */
package app.ui.callbacks3

import android.view.View

class PopupDismissRunCallback(private val popup: DismissablePopup) : (View) -> Unit {
    override fun invoke(view: View) {
        popup.dismiss()
        popup.dismissRunnable?.run()
    }
}
