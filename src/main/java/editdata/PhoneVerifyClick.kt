/*
 * Click handler that clears the user's stored phone number and country code, then sends the user
 * data to the server.
 */
package editdata

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class PhoneVerifyClick(private val activity: EditDataActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
      val viewModel = activity.viewModel()
      // Both old values are read before clearing so DispatchRunnable still receives them.
      val previousRawPhone = viewModel.userRepository.getUser().phoneNumber
      val previousCountryCode = viewModel.userRepository.getUser().phoneCountryCode
      viewModel.userRepository.getUser().phoneNumber = ""
      viewModel.userRepository.getUser().phoneCountryCode = ""

      viewModel.sendUserDataToServer(
          DispatchRunnable(
              0,
              viewModel,
              previousRawPhone,
              previousCountryCode,
          ),
      )
    }
}
