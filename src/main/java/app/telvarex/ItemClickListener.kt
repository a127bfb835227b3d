/*
 * Forwards a click to the adapter's callback as an info click for the stored position.
 */
package app.telvarex

import android.view.View

class ItemClickListener(private val adapter: TelvaRexAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.itemClickCallback.onInfoClick(position)
    }
}
