/*
 * Click handler for one rating button, holding its score index, that stores a new rating and moves
 * the row on to feedback.
 */
package app.nps

import app.nps.NpsAdapter.NpsViewHolder
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

class RatingButtonClickListener(
    private val viewHolder: NpsViewHolder,
    private val item: NpsItem,
    private val ratingIndex: Int,
    private val textView: TextView,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!viewHolder.enabled) {
            return
        }

        // Tapping the already selected score does nothing; with rating 3, tapping 7 unstyles
        // buttons[3], highlights 7, disables further taps and posts the move after 50 ms.
        if (item.rating == null || item.rating != ratingIndex) {
            viewHolder.enabled = false
            item.rating?.let {
                NpsViewHolder.styleButton(viewHolder.buttons[it], false)
            }
            NpsViewHolder.styleButton(textView, true)
            item.rating = ratingIndex
            Handler(Looper.getMainLooper()).postDelayed(
                FeedbackDelayRunnable(position, item, viewHolder),
                50
            )
        }
    }

}
