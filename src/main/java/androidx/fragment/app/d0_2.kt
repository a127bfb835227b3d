package androidx.fragment.app

import android.view.View
import app.util.Callback
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

/**
 * Runs the end of an animation chosen by kind. target must have the type that kind casts it to.
 */
class d0_2(val kind: Int, val target: Any) : Runnable, Callback<Any?> {
    override fun run() = accept(null)

    override fun accept(value: Any?) {
        when (kind) {
            // The FOMO countdown has run out and the pickup row has moved down: the timer text goes.
            1 -> (target as ItemViewActivity).binding.quantityText.visibility = View.GONE
            // The redeem slider has faded out: it leaves the layout.
            else -> ((target as OrderActivity).findCachedView(R.id.orderRedeemer) as OrderRedeemer).visibility = View.GONE
        }
    }
}
