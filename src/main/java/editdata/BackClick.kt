/*
 * Click handler that forwards a view click to the activity's back-press dispatcher, just as
 * pressing system back does.
 */
package editdata

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class BackClick(private val activity: EditDataActivity) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
      activity.onBackPressedDispatcher.onBackPressed()
    }
}
