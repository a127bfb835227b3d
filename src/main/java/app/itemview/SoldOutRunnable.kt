/*
 * Chooses by kind: 0 posts a HeightAnimationStarter to the UI thread of the view's activity, and
 * any other value passes the flag to c on a c_2 target.
 */
package app.itemview

import app.auth3.NetworkUtils
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView
import rk.c_2

class SoldOutRunnable(
    val kind: Int,
    val target: Any,
    val animate: Boolean
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as SoldOutStateModuleView
                // If no activity is found, the animation is skipped.
                NetworkUtils.getActivity(view.context)?.runOnUiThread(HeightAnimationStarter(view, animate))
            }
            else -> (target as c_2).c(animate)
        }
    }

}
