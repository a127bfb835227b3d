package onboarding;

public interface OnboardingFragmentInjector {
    void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
