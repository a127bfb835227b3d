/*
 * Callback that switches a view's background to the selected-star drawable; the received value
 * must be an Animator or the cast throws, and each kind does the same.
 */
package app.orders.ui2

import android.animation.Animator
import android.view.View
import app.util.Callback
import com.app.tgtg.R

class StarBackgroundSetter(private val view: View, private val kind: Int) : Callback<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                t as Animator
                view.setBackgroundResource(R.drawable.star_selected)
            }

            else -> {
                t as Animator
                view.setBackgroundResource(R.drawable.star_selected)
            }
        }
    }

}
