package app.orders.ui

import android.view.View
import android.widget.LinearLayout
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/** The tooltip has faded out: it leaves the layout. */
class AnimationEndHandler(private val activity: OrderActivity) : () -> Unit {
    override fun invoke() {
        (activity.findCachedView(R.id.tooltip) as LinearLayout).visibility = View.GONE
    }
}
