package app.binding;

import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.app.tgtg.activities.login.terms.TermsConsentView;
import com.app.tgtg.customview.TGTGLoadingView;
import com.facebook.login.widget.LoginButton;

/**
 * View binding of terms_bottom_sheet, the terms sheet of the sign-up.
 */
public final class TermsBottomSheetBinding {
    public final ConstraintLayout root;
    public final Button btnContinue;
    public final LoginButton btnFacebookLogin;
    public final TextView countryTitle;
    public final TextView etCountryText;
    public final TGTGLoadingView loading;
    public final TermsConsentView termsView;
    public final TextView title;

    public TermsBottomSheetBinding(ConstraintLayout root, Button btnContinue, LoginButton btnFacebookLogin, TextView countryTitle, TextView etCountryText, TGTGLoadingView loading, TermsConsentView termsView, TextView title) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.btnFacebookLogin = btnFacebookLogin;
        this.countryTitle = countryTitle;
        this.etCountryText = etCountryText;
        this.loading = loading;
        this.termsView = termsView;
        this.title = title;
    }
}
