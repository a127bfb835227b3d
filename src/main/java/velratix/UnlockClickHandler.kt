/*
 * Handles taps on the unlock dialog. It reads the typed code and, if the code is not blank,
 * launches UnlockSuspendFunction in the activity view model's scope; otherwise it shows the unlock
 * error.
 */
package velratix

import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.InputDialogBinding
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.VelraTixActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.VelraTixViewModel
import kotlinx.coroutines.launch

internal class UnlockClickHandler(
    private val the: VelraTixActivity,
    private val binding: InputDialogBinding
): Function1<View, Unit> {

    override fun invoke(v: View) {
        // Because of the trim, a code made only of spaces counts as empty and takes the error
        // branch.
        val code = binding.inputField.text.toString().trim()
        if (code.isNotEmpty()) {
            val viewModel: VelraTixViewModel = the.viewModelDelegate.value
            viewModel.viewModelScope.launch {
                UnlockSuspendFunction(viewModel, code)
            }
        } else {
            the.showError(R.string.unlock_hidden_store_error)
        }
    }
}
