package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of discover_how_does_it_work, the card that explains the app.
 */
public abstract class HowItWorksBaseBinding extends ViewDataBinding {
    public final ImageView closeBtn;
    public final TextView titleText;
    public final ConstraintLayout cardView;

    public HowItWorksBaseBinding(View view, ImageView closeBtn, TextView titleText, ConstraintLayout cardView, Object bindingComponent) {
        super(0, view, bindingComponent);
        this.closeBtn = closeBtn;
        this.titleText = titleText;
        this.cardView = cardView;
    }
}
