package app.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of onboarding_fragment, the onboarding pager with its buttons.
 */
public final class OnboardingFragmentBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnBack;
    public final AppCompatButton btnGotIt;
    public final AppCompatButton btnNext;
    public final AppCompatTextView btnSkip;
    public final TabLayout onboardingTabLayout;
    public final ViewPager2 onboardingViewPager;

    public OnboardingFragmentBinding(ConstraintLayout root, AppCompatButton btnBack, AppCompatButton btnGotIt, AppCompatButton btnNext, AppCompatTextView btnSkip, TabLayout onboardingTabLayout, ViewPager2 onboardingViewPager) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnGotIt = btnGotIt;
        this.btnNext = btnNext;
        this.btnSkip = btnSkip;
        this.onboardingTabLayout = onboardingTabLayout;
        this.onboardingViewPager = onboardingViewPager;
    }
}
