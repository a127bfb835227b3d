package onboarding

import androidx.activity.OnBackPressedCallback
import app.auth3.NetworkUtils

/**
 * Enabled from construction, so while registered it takes every back press; on the first page the
 * press is swallowed.
 */
class OnboardingBackCallback(private val fragment: OnboardingFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        with(fragment) {
            val viewPager = binding!!.onboardingViewPager
            val currentPage = viewPager.currentItem

            // Prevent navigating back from the first screen
            if (currentPage == OnboardingFragment.initialPosition) {
                return
            }
            // Move to the previous page
            NetworkUtils.goToPreviousPage(viewPager)

        }
    }
}
