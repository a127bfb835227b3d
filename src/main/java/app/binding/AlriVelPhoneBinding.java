package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of store_signup_phone_view, the phone step of the store sign-up.
 */
public final class AlriVelPhoneBinding {
    public final Button btnNext;
    public final TextInputEditText countryCodeEditField;
    public final TextView description;
    public final EditText phoneEditField;
    public final TextView title;
    public final TextView tvCCError;
    public final TextView tvPNoError;

    public AlriVelPhoneBinding(Button btnNext, TextInputEditText countryCodeEditField, TextView description, EditText phoneEditField, TextView title, TextView tvCCError, TextView tvPNoError) {
        this.btnNext = btnNext;
        this.countryCodeEditField = countryCodeEditField;
        this.description = description;
        this.phoneEditField = phoneEditField;
        this.title = title;
        this.tvCCError = tvCCError;
        this.tvPNoError = tvPNoError;
    }
}
