/*
 * Runnable that asks the activity to show the given tooltip at the step after step.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity

class DelayedTooltipRunnable(val activity: MainActivity, val toolTipType: Int, val step: Int) : Runnable {
    override fun run() {
        activity.showToolTip(toolTipType, step + 1)
    }
}
