/*
 * Runnable posted by a rating tap after a short delay; it slides the row forward from its rating
 * view to its feedback view and marks the item ViewStateFeedback.
 */
package app.nps

import app.nps.NpsAdapter.NpsViewHolder
import app.nps.ViewState.ViewStateFeedback

class FeedbackDelayRunnable(
    private val position: Int,
    private val item: NpsItem,
    private val viewHolder: NpsViewHolder
) : Runnable {

    override fun run() {
        viewHolder.animateTransition(
            viewHolder.binding.ratingInclude.root,
            viewHolder.binding.feedbackInclude.rootLayout,
            item,
            true,
            ViewStateFeedback,
            position
        )
    }

}
