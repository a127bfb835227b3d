/*
 * Holds the views of the parcel purchase success screen. Five are passed in by the caller, and
 * three are looked up inside the root when the object is built.
 */
package app.binding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;

/**
 * View binding of purchase_success_manufacturer_view, the success screen after a parcel purchase.
 */
public final class PurchaseSuccessBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView animationView;
    public final AppCompatButton btnBrowseParcels;
    public final ImageView fullImage;
    public final ImageView tophalfImage;
    public final ImageView logo;
    public final ImageView checkmark;
    public final ImageView backToTop;

    public PurchaseSuccessBinding(ConstraintLayout root, LottieAnimationView animationView, AppCompatButton btnBrowseParcels, ImageView fullImage, ImageView tophalfImage) {
        this.root = root;
        this.animationView = animationView;
        this.btnBrowseParcels = btnBrowseParcels;
        this.fullImage = fullImage;
        this.tophalfImage = tophalfImage;
        // logo, checkmark and backToTop are found with findViewById under root. An id absent from
        // the layout leaves its field null without an error.
        this.logo = root.findViewById(R.id.logo);
        this.checkmark = root.findViewById(R.id.checkmark);
        this.backToTop = root.findViewById(R.id.backToTop);
    }
}
