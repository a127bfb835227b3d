/*
 * Click handler that reports the row position it was built with to onItemClosed.
 */
package app.nps

import android.view.View

class CloseClickListener(private val callback: ItemSelectionListener, private val position: Int):
    (View) -> Unit {

    override fun invoke(v: View) {
        callback.onItemClosed(position)
    }

}
