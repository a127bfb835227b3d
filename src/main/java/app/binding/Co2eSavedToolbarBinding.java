package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of the CO2e-saved toolbar: back, title and the info button. */
public final class Co2eSavedToolbarBinding {
    private final LinearLayout root;
    public final ImageButton action;
    public final ImageButton backButton;
    public final TextView titleView;

    public Co2eSavedToolbarBinding(LinearLayout root, ImageButton action, ImageButton backButton, TextView titleView) {
        this.root = root;
        this.action = action;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
