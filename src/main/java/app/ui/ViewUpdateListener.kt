package app.ui

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.widget.ImageView

class ViewUpdateListener(val target: KeyEvent.Callback, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Type 0 scales an image by the animated value; any other type relayouts the host's binding root.
        when (type) {
            0 -> {
                // Type 0 needs an ImageView target, otherwise the cast throws.
                val view = (target as ImageView)
                view.scaleX = animation.animatedValue as Float
                view.scaleY = animation.animatedValue as Float
            }
            else -> {

                val host = target as LayoutAnimationHost
                // The host must already hold its binding, or this throws NullPointerException.
                val binding = host.binding!!

                binding.root.requestLayout()

            }
        }
    }

}
