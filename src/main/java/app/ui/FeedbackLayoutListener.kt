/*
 * Runs once after a layout pass: it unregisters itself, stores the root's new height as the
 * sheet's peekHeight, then calls onLaidOut.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver

class FeedbackLayoutListener(
    private val view: View,
    private val sheet: FeedbackBottomSheet,
    private val onLaidOut: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        sheet.peekHeight = sheet.binding.root.height
        onLaidOut()
    }
}
