package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of purchase_success_view, the success screen after a purchase.
 */
public final class PurchaseSuccessStandardBinding {
    public final Button btnNegative;
    public final Button btnPositive;
    public final TextView description;
    public final ImageView image;
    public final ConstraintLayout root;
    public final LinearLayout sharingLayout;
    public final TextView title;
    public final TextView tvHashTag;

    public PurchaseSuccessStandardBinding(Button btnNegative, Button btnPositive, TextView description, ImageView image, ConstraintLayout root, LinearLayout sharingLayout, TextView title, TextView tvHashTag) {
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.description = description;
        this.image = image;
        this.root = root;
        this.sharingLayout = sharingLayout;
        this.title = title;
        this.tvHashTag = tvHashTag;
    }
}
