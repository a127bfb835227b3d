/*
 * Holds the country step's five views, stored once by the constructor as given, with no lookup or
 * null check. The caller must find them and pass them in this parameter order.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding of store_signup_country_view, the country step of the store sign-up.
 */
public final class CountryViewBinding {
    public final Button button;
    public final TextView countryField;
    public final TextView description;
    public final ImageView ivRightIcon;
    public final TextView title;

    public CountryViewBinding(Button button, TextView countryField, TextView description, ImageView ivRightIcon, TextView title) {
        this.button = button;
        this.countryField = countryField;
        this.description = description;
        this.ivRightIcon = ivRightIcon;
        this.title = title;
    }
}
