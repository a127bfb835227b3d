/*
 * Handles two entries of MoreStuffFragment, chosen by kind. Kind 0 records an invite-friends
 * analytics action and opens InviteFriendsActivity; any other value opens the country blog in a
 * web view. Analytics go through the fragment's viewModel.eventTracker. The blog address is read
 * from UserDataManager.countrySettings at click time, so it follows the settings current then.
 */
package app.impact

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import app.navigation.Navigator
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsActivity

class MoreInviteClickListener(val fragment: MoreStuffFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The action is tracked before navigating and with no connectivity check, so it is
                // logged even when offline.
                fragment.viewModel.eventTracker.trackAction(
                    AnalyticsEvent.ACTION_INVITE_FRIENDS,
                    "Source",
                    "Menu_Page"
                )
                fragment.requireActivity().also {
                    val intent = Intent(it, InviteFriendsActivity::class.java)
                    intent.putExtra("openedFrom", "MePage")
                    it.startActivity(intent)
                    it.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                }
            }
            else -> {
                when {
                    NetworkUtils.checkInternetConnection(fragment.requireContext()) -> {
                        // The blog screen view is tracked only when the connection check passes.
                        // An offline click records nothing and shows the error instead.
                        fragment.viewModel.eventTracker.trackScreen(AnalyticsEvent.SCREEN_BLOG)
                        val user = fragment.viewModel.userRepository.getUser()
                        Navigator.openWebView(
                            fragment.requireActivity(),
                            "blog",
                            app.settings.UserDataManager.countrySettings.blogUrl,
                            R.string.webview_blog_title,
                            false
                        )
                    }
                    else -> fragment.showConnectionError(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
        }
    }

}
