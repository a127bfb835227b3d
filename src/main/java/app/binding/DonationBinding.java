package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of discover_donation_view, the donation card of the discover screen.
 */
public abstract class DonationBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView buttonText;

    public DonationBinding(Object bindingComponent, View view, TextView titleText, TextView buttonText) {
        super(0, view, bindingComponent);
        this.titleText = titleText;
        this.buttonText = buttonText;
    }
}
