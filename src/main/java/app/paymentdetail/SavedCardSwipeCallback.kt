/*
 * Sets up swipe-to-delete for saved cards. Swiping a card row reveals that row's delete view. When
 * the swipe completes, a confirmation popup appears, and only its positive button runs
 * DeleteCardRunnable for that item and position.
 */
package app.paymentdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.swipe.SwipeCallbackBase
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity

class SavedCardSwipeCallback(
    private val activity: PaymentDetailActivity
) : SwipeCallbackBase() {
    override fun getSwipeView(viewHolder: RecyclerView.ViewHolder?): View? {
        // Rows that are not saved cards return null and so have no swipe view.
        return if (viewHolder is SavedCardItem.SavedCardViewHolder) viewHolder.deleteView else null
    }

    override fun onSwiped(
        v: View,
        position: Int,
        adapter: Any?,
        cardItem: Any?
    ) {
        // cardItem must be a SavedCardItem; any other value throws a ClassCastException.
        val item = cardItem as SavedCardItem
        val deleteRunnable = DeleteCardRunnable(activity, position, item)
        ConfirmPopupBuilder(activity).apply {
            setTitle(R.string.payment_detail_alert_box_message)
            setPositiveText(R.string.payment_detail_alert_box_positive_text)
            setPositiveAction(RunnableAction(deleteRunnable))
            // No negative action is set, so that button only dismisses the popup and nothing is
            // deleted.
            setNegativeText(R.string.payment_detail_alert_box_negative_text)
        }.build()
    }

}
