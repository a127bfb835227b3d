/*
 * Back-button handler that returns a row from feedback to rating: it re-enables rating taps,
 * notifies the listener, hides the keyboard and slides feedback out right while rating enters from
 * the left.
 */
package app.nps

import app.nps.NpsAdapter.NpsViewHolder
import android.view.View
import app.nps.ViewState.ViewStateRating

class OpenFeedbackListener(
    private val position: Int,
    private val item: NpsItem,
    private val viewHolder: NpsViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewHolder.enabled = true
        viewHolder.callback?.onItemChanged(item, position)
        viewHolder.hideKeyboard()
        viewHolder.animateTransition(
            viewHolder.binding.feedbackInclude.rootLayout,
            viewHolder.binding.ratingInclude.root,
            item,
            false,
            ViewStateRating,
            position
        )
    }

}
