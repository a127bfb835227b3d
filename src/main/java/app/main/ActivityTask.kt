/*
 * A Runnable that runs the activity's delayed action when action is 0 and clears isActionPending
 * for any other value.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity

class ActivityTask(private val activity: MainActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> activity.handleDelayedAction()
            else -> activity.isActionPending = false
        }
    }
}
