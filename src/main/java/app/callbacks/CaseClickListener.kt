package app.callbacks

import android.app.Activity
import android.view.View
import app.auth3.ActivityLauncher

/**
 * A click listener whose kind picks what the click does; target must be the screen that kind casts
 * it to.
 */
class CaseClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The saved-bags screen's empty-state button: off to Discover to find a first bag.
            else -> {
                val launcher = ActivityLauncher(target as Activity)
                launcher.action = ActivityLauncher.Action.FORCE_SHOW_DISCOVER
                launcher.forceShow = true
                launcher.launch()
            }
        }
    }
}
