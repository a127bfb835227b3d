package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of onboarding_view, one onboarding page.
 */
public final class OnboardingViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView lottieAnimationView;
    public final Guideline middle;
    public final AppCompatTextView tvBody;
    public final AppCompatTextView tvTitle;

    public OnboardingViewBinding(ConstraintLayout root, LottieAnimationView lottieAnimationView, Guideline middle, AppCompatTextView tvBody, AppCompatTextView tvTitle) {
        this.root = root;
        this.lottieAnimationView = lottieAnimationView;
        this.middle = middle;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
    }
}
