package app.binding;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of filters_radio_button_item, one option of a single-choice filter.
 */
public final class FiltersRadioButtonItemBinding {
    public final ConstraintLayout root;
    public final RadioButton checked;
    public final ImageView icon;
    public final TextView title;

    public FiltersRadioButtonItemBinding(ConstraintLayout root, RadioButton checked, ImageView icon, TextView title) {
        this.root = root;
        this.checked = checked;
        this.icon = icon;
        this.title = title;
    }
}
