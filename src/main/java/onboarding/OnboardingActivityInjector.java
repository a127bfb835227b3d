package onboarding;

public interface OnboardingActivityInjector {
    void injectOnboardingActivity();
}
