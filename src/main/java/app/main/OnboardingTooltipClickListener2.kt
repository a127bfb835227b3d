/*
 * On click, ends onboarding in the activity, closes the tooltip popup and moves the Discover
 * fragment to onboarding step 6, in that order.
 */
package app.main

import android.view.View
import android.widget.PopupWindow
import app.discover3.DiscoverFragment
import com.app.tgtg.activities.main.MainActivity

class OnboardingTooltipClickListener2(val activity: MainActivity, val onboardingTooltipPopup: PopupWindow, val curFragment: DiscoverFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.dismissOnboarding()
        onboardingTooltipPopup.dismiss()

        curFragment.setOnboardingStep(6)
    }
}
