/*
 * Enables the pay button in the CVC sheet only while the entered text has at least three
 * characters.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.app.tgtg.R

class PayButtonTextWatcher(val owner: CvcBottomSheet) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text, or text shorter than 3 characters, disables the button. The button must
        // exist, or the lookup throws.
        owner.findViewById<Button>(R.id.btnPay)!!.isEnabled = s?.isNotEmpty() == true && s.length >= 3
    }
}
