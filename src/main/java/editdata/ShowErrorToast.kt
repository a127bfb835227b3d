/*
 * Error handler that ignores the throwable's details and always shows the same short generic error
 * toast on the activity.
 */
package editdata

import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class ShowErrorToast(private val activity: EditDataActivity) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
      Toast.makeText(
              activity,
              R.string.generic_err_undefined_error,
              Toast.LENGTH_SHORT,
          )
          .show()
    }
  
}
