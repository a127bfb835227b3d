/*
 * One-shot layout listener: on the first layout change it removes itself, then scrolls the view
 * horizontally by scrollX.
 */
package app.discover3

import android.view.View

class ScrollOnLayoutListener2(private val scrollX: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        view.scrollBy(scrollX, 0)
    }
}
