package app.voucher.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import app.binding.ActionBinding
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity

/**
 * Text watcher for the voucher-code input.
 *
 * Each non-null edit hides the activity binding's [ActionBinding.quaternaryView] view,
 * restores the input background drawable, then enables the
 * [ActionBinding.primaryView] button only while the text is not blank.
 */
class ButtonEnablingTextWatcher(
    val activity: AddVoucherActivity,
    val binding: ActionBinding,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // A null edit leaves the views unchanged.
        if (s != null) {
            activity.binding.quaternaryView.visibility = View.GONE
            val inputField = activity.binding.secondaryView as EditText
            // Every edit resets the input background, replacing any other background set on it.
            inputField.background = AppCompatResources.getDrawable(activity, R.drawable.signup_input_background)
            // The button comes from the constructor's binding, while the title and input come from
            // the activity's binding.
            val primaryButton = binding.primaryView as Button
            // A whitespace-only entry such as "  " counts as blank and keeps the button disabled.
            primaryButton.isEnabled = !s.isBlank()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }
}
