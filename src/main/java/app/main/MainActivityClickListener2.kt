/*
 * Click listener that forwards to the activity's handleViewClick when action is 0. For any other
 * action it calls completeUpdate on the activity's update manager.
 */
package app.main

import android.view.View
import com.app.tgtg.activities.main.MainActivity

class MainActivityClickListener2(private val activity: MainActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.handleViewClick()
            else -> {
                activity.updateManager.completeUpdate()
            }
        }
    }
}
