/*
 * Callback of type (Animation) -> Unit that holds only the OrderActivity reference and touches
 * nothing but orderBottomSheet when invoked.
 */
package app.orders.ui

import android.view.animation.Animation
import com.app.tgtg.activities.orderview.OrderActivity

/** Читает высоту orderBottomSheet; результат не используется. */
internal class BottomSheetHeightListener(private val activity: OrderActivity) :
    (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        (activity.orderBottomSheet.height)
    }
}
