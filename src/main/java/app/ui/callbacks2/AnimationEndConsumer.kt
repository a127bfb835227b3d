/*
 * Callback run when an animation ends, choosing one of two follow-ups by select. Select 0 swaps
 * two checkout views, fading the next one in and then handing off to ConsumerDispatcher. Any other
 * select moves an NPS list item to the state named by a ViewState.
 */
package app.ui.callbacks2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.animation.Animator
import android.view.View
import app.auth3.AnimationEndListener
import app.util.Callback
import app.nps.NpsAdapter
import app.nps.NpsItem
import app.nps.ViewState

class AnimationEndConsumer(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val index: Int,
    val select: Int
) : Callback<Any?> {

    override fun accept(param: Any?) {
        when (select) {
            0 -> {
                val curView = first as View

                val ANIMATION_DURATION = 200L

                val nextView = second as View

                val _this = third as EmbeddedCheckoutFragment

                val animator = param as Animator

                with(_this) {
                    //Hide the current view
                    with(curView) {
                        // The current view is hidden at once, with no fade out.
                        visibility = View.GONE

                        //Show the next view and expand the bottom sheet
                        nextView.run {
                            // Alpha is set to 0 before the view becomes visible, so it does not
                            // show at full opacity before the 200 ms fade starts.
                            alpha = 0f
                            visibility = View.VISIBLE
                            // The bottom sheet is expanded alongside the fade, if the fragment has
                            // a behavior.
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                            val fadeIn = animate().alpha(1f).setDuration(ANIMATION_DURATION)
                            val endListener = AnimationEndListener()
                            // When the fade ends, the finished animation goes to a
                            // ConsumerDispatcher built with this index, 0 and the fragment.
                            endListener.endAction = { animation: Animator? ->
                                ConsumerDispatcher(index, 0, _this).accept(animation)
                            }
                            fadeIn.setListener(endListener).start()
                        }
                    }
                }
            }
            else -> {

                val destination = first as ViewState

                val childViewHolder = second as NpsAdapter.NpsViewHolder

                val item = third as NpsItem

                val animator = param as Animator

                // Maps by ordinal: 0 is rating, 1 is feedback and 2 is thank-you with index.
                // Reordering ViewState's constants changes which state is shown, and higher
                // ordinals do nothing.
                when (destination.ordinal) {
                    0 -> childViewHolder.showRatingState(item)
                    1 -> childViewHolder.showFeedbackState(item)
                    2 -> childViewHolder.showThankYouState(
                        item,
                        index
                    )
                    else -> {
                        //no-op
                    }
                }
            }
        }
    }
}
