/*
 * Submit handler that copies the feedback text into the item, hides the keyboard and slides the
 * row forward from feedback to the thank-you view.
 */
package app.nps

import app.nps.NpsAdapter.NpsViewHolder
import android.view.View
import android.widget.EditText
import app.nps.ViewState.ViewStateThankYou

class SubmitFeedbackListener(
    private val position: Int,
    private val item: NpsItem,
    private val viewHolder: NpsViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Empty input is stored as an empty string, not null.
        item.feedback = (viewHolder.binding.feedbackInclude.etFeedback as EditText).text.toString()
        viewHolder.hideKeyboard()
        viewHolder.animateTransition(
            viewHolder.binding.feedbackInclude.rootLayout,
            viewHolder.binding.thanksInclude.root,
            item,
            true,
            ViewStateThankYou,
            position
        )
    }

}
