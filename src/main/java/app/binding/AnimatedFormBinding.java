/*
 * Holds the views of an animated form layout: a title, two text lines, an input field, confirm and
 * close buttons and a Lottie loading animation, all under a ConstraintLayout root. The class is
 * abstract, so a subclass supplies the views. Its constructor only hands the root and binding
 * component to ViewDataBinding and stores each view, as passed, in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class AnimatedFormBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;
    public final AppCompatImageButton closeButton;
    public final Button confirmButton;
    public final TextInputEditText inputField;
    public final LottieAnimationView loadingAnimation;
    public final TextView primaryText;
    public final ConstraintLayout rootLayout;
    public final TextView secondaryText;
    public final TextView titleText;
    /**
     * Parameters come in a different order from the fields, so callers must match views by
     * position as listed here: confirmButton comes before closeButton, and inputField comes after
     * loadingAnimation.
     */
    public AnimatedFormBinding(Object _bindingComponent, View _root,
        Button confirmButton, AppCompatImageButton closeButton, ConstraintLayout rootLayout,
        LottieAnimationView loadingAnimation, TextInputEditText inputField, TextView titleText,
        TextView primaryText, TextView secondaryText) {
        super(0, _root, _bindingComponent);
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.loadingAnimation = loadingAnimation;
        this.inputField = inputField;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
