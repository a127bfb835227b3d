/*
 * Watches the phone country code field: after any edit it hides that field's error text and
 * enables the next button again; the other two callbacks do nothing.
 */
package app.alrivel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.app.tgtg.activities.alrivel.AlriVelPhoneFragment

class PhoneCodeErrorWatcher(private val fragment: AlriVelPhoneFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = with(fragment) {
        // INVISIBLE keeps the error's space in the layout, so the fields do not shift.
        binding!!.tvCCError.visibility = View.INVISIBLE
        binding!!.btnNext.isEnabled = true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
