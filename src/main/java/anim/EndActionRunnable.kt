package anim

import android.view.View

/** Ends a view's fade-out: the view leaves the layout. */
class EndActionRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
