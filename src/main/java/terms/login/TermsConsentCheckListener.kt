/*
 * Passes every change in a compound button's checked state to the consent view's onConsentChecked.
 */
package terms.login

import android.widget.CompoundButton
import com.app.tgtg.activities.login.terms.TermsConsentView

class TermsConsentCheckListener(val termsView: TermsConsentView) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        termsView.onConsentChecked(isChecked)
    }
}
