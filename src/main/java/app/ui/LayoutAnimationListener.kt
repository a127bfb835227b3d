/*
 * One-shot global-layout listener that grows a feedback bottom sheet's peek height by the combined
 * height of the given views. On the first layout it detaches, then animates peekHeight from its
 * current value to that sum, writing each frame's value back into the sheet. When the animation
 * ends it runs an ActionConsumer built from the sheet, the number 5 and a ShowReviewAction
 * wrapping the binding.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import app.auth3.AnimationEndListener
import app.auth3.totalHeight
import app.binding.UserFeedbackBottomSheetBinding
import app.ui.callbacks2.ActionConsumer

class LayoutAnimationListener(val view: View,
                              val state: FeedbackBottomSheet,
                              val views: List<View>,
                              val animationListener: UserFeedbackBottomSheetBinding) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Example: a peek height of 200 and views totalling 300 animate to 500.
        val targetHeight = state.peekHeight + views.totalHeight()

        with(state) {
            val showReview = ShowReviewAction(animationListener)
            ValueAnimator.ofInt(peekHeight, targetHeight).apply {
                addUpdateListener {
                    setPeekHeight(state, it.animatedValue)
                }
                val endListener = AnimationEndListener()
                endListener.endAction = ActionConsumer(state, 5, showReview)
                addListener(endListener)
                start()
            }
        }
    }

    private fun setPeekHeight(state: FeedbackBottomSheet, value: Any) {
        // ofInt animators produce Int values, so this cast holds.
        state.peekHeight = value as Int
    }
}
