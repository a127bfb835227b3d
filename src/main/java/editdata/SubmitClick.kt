/*
 * Click handler that submits the form through the activity, the same call the editor's Done action
 * makes.
 */
package editdata

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class SubmitClick(private val activity: EditDataActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
      activity.onSubmit()
    }
}
