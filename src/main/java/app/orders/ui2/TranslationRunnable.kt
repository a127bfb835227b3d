/*
 * Runnable that sets a view's absolute vertical translation to the given offset.
 */
package app.orders.ui2

import android.view.View

class TranslationRunnable(
    private val view: View,
    private val offset: Float
) : Runnable {
    override fun run() {
        view.translationY = offset
    }
}
