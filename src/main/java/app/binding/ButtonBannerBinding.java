/*
 * Holds the views of a banner: an icon, title, subtitle, two text lines and an action button under
 * a ConstraintLayout root. The constructor passes the root and binding component to
 * ViewDataBinding and stores each view as given, and subclasses provide the views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBannerBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;
    public final Button actionButton;
    public final ImageView iconImage;
    public final TextView primaryText;
    public final ConstraintLayout rootLayout;
    public final TextView secondaryText;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Views arrive in a different order from the field declarations, so match them by name, not
     * position.
     */
    public ButtonBannerBinding(Object _bindingComponent, View _root, Button actionButton,
        TextView titleText, ImageView iconImage, TextView subtitleText,
        TextView primaryText, TextView secondaryText, ConstraintLayout rootLayout) {
        super(0, _root, _bindingComponent);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.rootLayout = rootLayout;
    }
}
