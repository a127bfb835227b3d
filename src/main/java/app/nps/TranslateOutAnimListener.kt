package app.nps

import android.animation.Animator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.util.Callback

class TranslateOutAnimListener(private val oldView: View, private val translationX: Float) :
    Callback<Any?> {

    override fun accept(t: Any?) {
        val animator = t as Animator
        // Hide the view that slid out and move it back to where it started
        oldView.clearAnimation()
        oldView.visibility = View.GONE

        // translationX is the same offset the slide-in used, so adding it cancels the slide-out
        // offset. The view's animator would otherwise keep this listener and run it again at the end, without end.
        oldView.animate()
            .translationXBy(translationX)
            .setDuration(0)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(null)
            .start()
    }

}
