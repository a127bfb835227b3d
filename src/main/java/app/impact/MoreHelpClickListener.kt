/*
 * Handles two help entries of MoreStuffFragment, chosen by kind. Kind 0 opens AlriVelActivity, but
 * only when the connection check passes; any other value opens HelpCenterActivity directly. The
 * fragment's context and activity are looked up only when the click arrives, so requireContext and
 * requireActivity throw if the fragment is no longer attached.
 */
package app.impact

import android.content.Intent
import android.view.View
import app.auth3.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterActivity
import com.app.tgtg.activities.alrivel.AlriVelActivity

class MoreHelpClickListener(val fragment: MoreStuffFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                when {
                    NetworkUtils.checkInternetConnection(fragment.requireContext()) ->
                        fragment.requireActivity().also {
                            // The activity, not the fragment, starts this screen, so the result
                            // with request code 710 is delivered to the activity's
                            // onActivityResult.
                            it.startActivityForResult(
                                Intent(
                                    it,
                                    AlriVelActivity::class.java
                                ),
                                710
                            )
                            it.overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                    else -> fragment.showConnectionError(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
            else -> {
                // This path makes no connectivity check, so the help center opens even when
                // offline.
                fragment.requireActivity().also {
                    it.startActivity(Intent(it, HelpCenterActivity::class.java))
                    it.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                }
            }
        }
    }

}
