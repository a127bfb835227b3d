/*
 * Reacts to each page change in the about screen's pager. First it logs a screen analytics event
 * whose Type value is taken from the pager's current item. Then it sets which buttons are visible
 * for the new position. Page 0 hides the back button, and page 2 shows only the got-it button,
 * fading it in. Every other page shows back and next. The activity's enabled flag is shared with
 * this callback. Page 0 sets it, and the first later arrival on page 1 clears it, so the back
 * button fades in only once per visit to page 0.
 */
package app.manufacturer.about

import app.analytics.AnalyticsEvent
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import extensions.ViewExtensions

class PageChangeCallback (private val activity: ManufacturerAboutActivity): ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // The safe call skips logging when analytics is null. Positions past 2 log an empty Type.
        activity.analytics?.logEventWithValue(
            AnalyticsEvent.SCREEN_ABOUT_MAGIC_PARCEL,
            "Type",
            when (activity.binding!!.pager.currentItem) {
                0 -> "Introducing_Magic_Parcel"
                1 -> "Quiz"
                2 -> "Correct_Answer"
                else -> ""
            }
        )

        // Visibility is keyed on the position passed in, while the analytics label above reads
        // currentItem.
        when (position) {
            0 -> {
                ViewExtensions.setVisible(activity.binding!!.backButton, false)
                // The back button fades in again once the next page is reached
                activity.enabled = true
            }
            2 -> {
                ViewExtensions.setVisible(activity.binding!!.gotItButton, true)
                ViewExtensions.setVisible(activity.binding!!.backButton, false)
                ViewExtensions.setVisible(activity.binding!!.nextButton, false)

                activity.binding!!.gotItButton.apply {
                    alpha = 0f
                    // The button starts fully transparent and reaches full opacity over 700 ms.
                    animate().alpha(1f).setDuration(700).start()
                }
            }
            else -> {
                ViewExtensions.setVisible(activity.binding!!.backButton, true)
                ViewExtensions.setVisible(activity.binding!!.nextButton, true)
                ViewExtensions.setVisible(activity.binding!!.gotItButton, false)

                // Going from page 0 to page 1 fades the back button in and clears the flag.
                // Returning to 1 from 2 shows it at once without a fade, because the flag stays
                // false until page 0 is shown again.
                if (position == 1 && activity.enabled) {
                    activity.binding!!.backButton.apply {
                        alpha = 0f
                        animate().alpha(1f).setDuration(700).start()
                    }
                    activity.enabled = false
                }
            }
        }
    }
}
