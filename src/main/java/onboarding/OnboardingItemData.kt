/*
 * Holds one onboarding page: a Lottie asset file name, a title and body text.
 */
package onboarding

data class OnboardingItemData(val animationFile: String, val title: String, val body: String)
