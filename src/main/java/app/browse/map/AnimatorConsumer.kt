/*
 * Handles an animation callback for the browse map fragment: opCode 0 cancels the cluster
 * renderer's animation, and any other value makes the error view visible at alpha 0.
 */
package app.browse.map

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import app.util.Callback
import com.app.tgtg.R

/**
 * Lambda extracted from BrowseMapFragment.
 */
class AnimatorConsumer(val fragment: BrowseMapFragment, val opCode: Int) : Callback<Any?> {

    override fun accept(o: Any?) {
        when (opCode) {
            0 -> {
                // Both branches cast the argument to Animator, so any other type throws.
                val it = o as Animator
                fragment.clusterRenderer?.cancelAnimation()
            }
            else -> {
                val it = o as Animator
                (fragment.findCachedViewById(R.id.errorView) as LinearLayout?)?.alpha = 0f
                (fragment.findCachedViewById(R.id.errorView) as LinearLayout?)?.visibility = View.VISIBLE
            }
        }
    }

}
