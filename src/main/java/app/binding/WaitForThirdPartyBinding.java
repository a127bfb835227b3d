package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of wait_for_third_party_view, shown while a payment provider answers.
 */
public final class WaitForThirdPartyBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView animationLogo;
    public final Button btnCancel;
    public final TextView descriptionBottom;
    public final TextView descriptionMiddle;
    public final ImageView paymentLogo;

    public WaitForThirdPartyBinding(ConstraintLayout root, LottieAnimationView animationLogo, Button btnCancel, TextView descriptionBottom, TextView descriptionMiddle, ImageView paymentLogo) {
        this.root = root;
        this.animationLogo = animationLogo;
        this.btnCancel = btnCancel;
        this.descriptionBottom = descriptionBottom;
        this.descriptionMiddle = descriptionMiddle;
        this.paymentLogo = paymentLogo;
    }
}
