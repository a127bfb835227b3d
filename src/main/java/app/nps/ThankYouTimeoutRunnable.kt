/*
 * Runnable that closes the row at its captured position through the holder's listener, if set.
 */
package app.nps

import app.nps.NpsAdapter.NpsViewHolder

class ThankYouTimeoutRunnable(private val viewHolder: NpsViewHolder, private val position: Int) :
    Runnable {

    override fun run() {
        viewHolder.callback?.onItemClosed(position)
    }

}
