package app.nps

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Lets the feedback field scroll its own text: while it is touched, the list around it does not
 * take the gesture.
 */
class EditTextTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view.hasFocus()) {
            view.parent?.requestDisallowInterceptTouchEvent(true)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
