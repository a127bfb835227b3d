/*
 * Launches VerifyBannerClickedAction in the view model's coroutine scope, then opens
 * EditDataActivity with OrderStatus.EMAIL under the "DATA" key and a right-to-left slide.
 */
package app.discover3

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.discover.VerifyBannerClickedAction
import app.email.OrderStatus
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import kotlinx.coroutines.launch

class EditEmailClickLambda(private val fragment: DiscoverFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.run {
            val viewModel = discoverViewModel
            // The action runs asynchronously, so the screen opens without waiting for it.
            viewModel.viewModelScope.launch { VerifyBannerClickedAction(viewModel)() }
            val activity = requireActivity()
            val intent = Intent(activity, EditDataActivity::class.java)
            intent.putExtra("DATA", OrderStatus.EMAIL)
            activity.startActivity(intent)
            // Called right after startActivity so this animation replaces the default transition.
            activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
    }
}
