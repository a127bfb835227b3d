/*
 * Runs when the e-mail popup is confirmed. It stores the typed text in the view model and checks
 * it with emailMatcher. It then either starts doSendDataAction and closes the popup, or shows the
 * matcher's error.
 */
package app.alviza

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import kotlinx.coroutines.launch

/**
 * Checks the typed e-mail address and, when it is accepted, starts the send-data request.
 */
class EmailValidationConsumer(
    private val activity: AlviZaActivity,
    private val emailField: EditText,
    private val emailMatcher: androidx.arch.core.util.Function<String?, Int?>,
    private val errorText: TextView,
    private val popupWindow: PopupWindow
) : androidx.core.util.Consumer<Any?> {
    override fun accept(t: Any?) {
        val view = t as android.view.View

        activity.viewModel().action = emailField.getText().toString()

        val invalid = emailMatcher.apply(activity.viewModel().action)

        // The matcher returns -1 for an accepted address; any other value is used as the string
        // resource id of the error text.
        if (invalid != null && invalid == -1) {
            errorText.setVisibility(android.view.View.INVISIBLE)
            activity.launch { doSendDataAction(activity) }
            popupWindow.dismiss()
        } else {
            errorText.setText(invalid!!)
            errorText.setVisibility(android.view.View.VISIBLE)
        }
    }
}
