package itemview

import android.view.View

/** Ends the item screen's tooltip once it has faded out: it leaves the layout. */
class ItemViewRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
