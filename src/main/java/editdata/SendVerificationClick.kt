/*
 * Click handler that resends the verification email in the view model's scope while toggling its
 * loading and failure flags.
 */
package editdata

import android.view.View
import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import kotlinx.coroutines.launch

class SendVerificationClick(private val activity: EditDataActivity) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
      val model = activity.viewModel()
      val popup = VerifyEmailPopup(activity)

      // Set before launch; on completion, EmailResetOnFailure clears loading and marks failure on
      // any exception, including cancellation.
      model.mutableIsLoading.value = true
      model.mutableHasFailed.value = false

      model.viewModelScope
          .launch { ResendEmailCoroutine(model, popup)() }
          .invokeOnCompletion(EmailResetOnFailure(model))
    }
}
