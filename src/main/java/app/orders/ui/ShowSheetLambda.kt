/*
 * Callback that makes the order bottom sheet visible when invoked. The animation passed in is not
 * used.
 */
package app.orders.ui

import android.view.View
import android.view.animation.Animation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

class ShowSheetLambda(private val activity: OrderActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        // The cached orderBottomSheet view must be a CoordinatorLayout or the cast throws.
        val bottomView = activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout
        bottomView.visibility = View.VISIBLE
    }
}
