/*
 * Click handler that opens HiddenStoresActivity from the profile screen with a right-to-left slide
 * transition.
 */
package activity

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity

class HiddenStoresOpener(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        val intent = Intent(activity, HiddenStoresActivity::class.java)
        // Every launch from this handler passes SHOW_UNLOCK_SUCCESS as false.
        intent.putExtra("SHOW_UNLOCK_SUCCESS", false)
        activity.startActivity(intent)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
