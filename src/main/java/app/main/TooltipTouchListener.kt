/*
 * Touch listener whose job depends on type. With 0, target must be a Ref.BooleanRef, and the
 * touched view is hidden after a click when it is set. With any other value, target must be a
 * DiscoverCarouselView, and the event goes to its gesture detector.
 */
package app.main

import android.view.MotionEvent
import android.view.View
import app.discover2.DiscoverCarouselView
import logging.Logger
import kotlin.jvm.internal.Ref

class TooltipTouchListener(val type: Int, val target: Any) : View.OnTouchListener {
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        return when {
            type != 0 -> {
                // Pass the touch on to the carousel's gesture detector.
                val carousel = target as DiscoverCarouselView
                var handled = false
                try {
                    // A NullPointerException from the detector counts as not handled.
                    handled = carousel.gestureDetector.onTouchEvent(motionEvent)
                } catch (e: NullPointerException) {
                    // ignored
                }
                handled
            }
            else -> {
                // Hide the tooltip on touch when requested.
                val shouldHideTimedPopupOnAction = target as Ref.BooleanRef
                Logger.d("timedTooltip onTouch()")
                v.performClick()

                if (shouldHideTimedPopupOnAction.element) {
                    v.visibility = View.GONE
                }
                // Returning false leaves the event unconsumed, so the view still gets its own
                // touch handling.
                false
            }
        }
    }
}
