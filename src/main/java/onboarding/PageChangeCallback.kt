/*
 * Reacts to each page the pager selects by logging a page-view event with the fragment's current
 * page label. It then sets button visibility through the fragment's binding and updates its
 * shouldAnimateBackButton flag.
 */
package onboarding

import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvent
import extensions.ViewExtensions.setVisible

class PageChangeCallback(private val fragment: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        with(fragment) {
            eventTrackingManager.logEventWithValue(AnalyticsEvent.SCREEN_ONBOARDING,
                "Source",
                getCurrentPageSource())
            // Page 0 hides only the back button, page 3 swaps skip for a fading-in got-it button,
            // and pages 1 and 2 show skip and back. Buttons not set in a branch stay as the
            // previous page left them.
            when (position) {
                initialPosition -> {
                    setVisible(binding!!.btnBack, false)
                    shouldAnimateBackButton = true // Reset the animation flag when on the first page
                }

                3 -> { // Final page
                    setVisible(binding!!.btnSkip, false)
                    setVisible(binding!!.btnGotIt, true)
                    binding!!.btnGotIt.alpha = 0f
                    binding!!.btnGotIt.animate().alpha(1f).setDuration(700).start()
                }

                else -> {
                    setVisible(binding!!.btnSkip, true)
                    setVisible(binding!!.btnBack, true)
                    setVisible(binding!!.btnGotIt, false)

                    // The fade runs only when page 1 is reached after page 0 reset the flag: going
                    // from 0 to 1 fades the button in, going from 2 to 1 does not.
                    if (position == 1 && shouldAnimateBackButton) {
                        binding!!.btnBack.alpha = 0f // Start fully transparent
                        binding!!.btnBack.animate().alpha(1f).setDuration(700).start() // Slow fade-in
                        shouldAnimateBackButton = false
                    }
                }
            }
        }
    }


    companion object {
        private const val initialPosition = 0

    }
}
