/*
 * One-shot layout-change listener that detaches itself on the first layout change of the view it
 * is attached to, then sets up the feedback button with no rating selected.
 */
package app.ui

import android.view.View
import com.app.tgtg.customview.UserFeedbackButton
import com.app.tgtg.model.remote.feedback.FeedbackRating

class FeedbackButtonLayoutListener(val button: UserFeedbackButton) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int) {
        // Removing the listener first makes the setup run once instead of on every later relayout.
        view.removeOnLayoutChangeListener(this)
        button.setupViews(FeedbackRating.NONE)
    }
}
