/*
 * Handles the unlock outcome for VelraTixActivity. On failure it shows the error string. On
 * success it finishes the activity: if the activity is the task root, it first opens
 * HiddenStoresActivity with a success flag; otherwise it sets RESULT_OK for the calling activity.
 */
package velratix

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.VelraTixActivity
import app.auth3.NetworkUtils

internal class UnlockResultHandler(
    private val the: VelraTixActivity
): Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        if (success) {
            if (the.isTaskRoot) {
                val intent = Intent(the, HiddenStoresActivity::class.java).apply {
                    putExtra("SHOW_UNLOCK_SUCCESS", true)
                }
                the.startActivity(intent)
                the.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            } else {
                the.setResult(RESULT_OK)
            }
            // This transition runs on both success paths just before finishing. In the task-root
            // case it comes after the right-to-left transition set after startActivity.
            the.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
            NetworkUtils.prepareToFinish(the)
            the.finish()
        } else {
            the.showError(R.string.unlock_hidden_store_error)
        }
    }
}
