/*
 * Action that resets the given list of views when invoked.
 */
package app.ui

import android.view.View
import app.auth3.resetViews

class ViewListInvoker(val views: List<View>) : () -> Unit {
    override fun invoke() {
        views.resetViews()
    }
}
