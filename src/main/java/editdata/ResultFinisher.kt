/*
 * Sets result code 1004 and goes back, ignoring its Boolean argument. It does neither while the
 * activity is finishing or destroyed.
 */
package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class ResultFinisher(private val activity: EditDataActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.setResult(1004)
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
