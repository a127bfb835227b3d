/*
 * Re-runs one of the fragment's validations after every edit, chosen by the constructor flags.
 * clearOnEmpty wins over showOnEmpty, and with neither set the required-field check runs on the
 * held views.
 */
package checkout.address

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

class AddressTextWatcher(
    val clearOnEmpty: Boolean,
    val fragment: ManufactureAddressFragment,
    val showOnEmpty: Boolean,
    val inputLayout: TextInputLayout?,
    val editText: EditText,
    val secondEditText: EditText?,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }

    /**
     * Example: with both flags true, only validateEmail runs; the text itself is not inspected
     * here.
     */
    override fun afterTextChanged(s: Editable?) {
        if (clearOnEmpty) {
            fragment.validateEmail()
        } else if (showOnEmpty) {
            fragment.validatePhone()
        } else {
            // Passes the literal tag followed by the layout and both edit texts as held.
            fragment.validateRequiredFields(
                "listener",
                inputLayout,
                editText,
                secondEditText,
            )
        }
    }
}
