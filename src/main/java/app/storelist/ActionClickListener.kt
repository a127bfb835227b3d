/*
 * Casts target and payload to the types the chosen branch needs, so a type paired with the wrong
 * objects throws ClassCastException on click. Type 0 forwards the first item to the store view's
 * listener, type 1 keeps the sheet's positive-feedback collection in step with the item's checked
 * flag, and the last branch submits and closes the feedback sheet.
 */
package app.storelist

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.activity.b_2
import com.app.tgtg.model.remote.feedback.FeedbackRating
import com.app.tgtg.model.remote.item.response.Item
import app.more.AboutAutoAdvancer
import app.ui.FeedbackBottomSheet
import app.ui.HappyRatingItem
import app.ui.RatingBottomSheet
import app.ui.ShowResponseAction
import app.binding.FeedbackFormBinding

class ActionClickListener(
    val target: KeyEvent.Callback,
    val payload: Any,
    val type: Int
) : View.OnClickListener {
    // type 0 opens the item, 1 toggles a rating reason, anything else submits the feedback
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val view = target as SingleStoreItemView
                val items = payload as List<Item>

                // Only the first item is passed; an empty list throws, and a null listener makes
                // the click do nothing.
                view.subItemActionListener?.onItemClick(items[0])
            }
            1 -> {
                val item = target as HappyRatingItem
                val sheet = payload as RatingBottomSheet
                item.checked = !item.checked
                if (item.checked) {
                    sheet.getPositiveFeedback().add(item.reason.name)
                } else {
                    sheet.getPositiveFeedback().remove(item.reason.name)
                }
            }
            else -> {
                val sheet = target as FeedbackBottomSheet
                val binding = payload as FeedbackFormBinding

                val rating = sheet.rating
                // With no rating picked the click is ignored: nothing is sent and the sheet stays
                // open.
                if (rating != FeedbackRating.NONE) {
                    sheet.onSubmit?.invoke(
                        rating.name,
                        binding.commentInput.text.toString()
                    )
                    // Built before hide() from the sheet's binding, which must be non-null here or
                    // !! throws.
                    val showResponseAction = ShowResponseAction(sheet.binding!!)
                    sheet.hide()
                    showResponseAction()
                    // Two callbacks are queued on the main thread with the sheet, run 100 ms and
                    // 6000 ms after submit.
                    Handler(Looper.getMainLooper()).postDelayed(
                        b_2(7, sheet),
                        100
                    )
                    Handler(Looper.getMainLooper()).postDelayed(
                        AboutAutoAdvancer(11, sheet),
                        6000
                    )
                }
            }
        }
    }
}
