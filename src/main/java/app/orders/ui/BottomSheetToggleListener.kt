/*
 * Click callback for the collect button that chooses between the two activity flows using the view
 * model's charity flag. It is the same branch OrderCollectionTimer installs inline.
 */
package app.orders.ui

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/** Тап по кнопке: если viewModel.isCharityOrder ложно — startCollection(), иначе spaceBtnAction(). */
internal class BottomSheetToggleListener(private val activity: OrderActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!activity.viewModel.isCharityOrder) {
            activity.startCollection()
        } else {
            activity.spaceBtnAction()
        }
    }
}
