/*
 * Handles the primary button of an onboarding tooltip. It dismisses the popup and maps step
 * through AnimationValueType.resolveAction. Action 1 shows step three, 2 highlights the bottom nav
 * with 4, 3 shows step five, and 4 shows the navigation step and sets step 6. Any other value only
 * dismisses the popup.
 */
package app.main

import android.view.View
import android.widget.PopupWindow
import app.discover3.DiscoverFragment
import enums.AnimationValueType
import com.app.tgtg.activities.main.MainActivity

class OnboardingTooltipClickListener(private val popupWindow: PopupWindow, private val activity: MainActivity, private val curFragment: DiscoverFragment, private val step: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        popupWindow.dismiss()
        val action = AnimationValueType.resolveAction(step)
        when (action) {
            1 -> curFragment.showOnboardingStepThree()
            2 -> {
                val mainBinding = activity.binding!!
                activity.highlightView(4, mainBinding.bottomNav)
            }
            3 -> curFragment.showOnboardingStepFive()
            4 -> {
                activity.showNavigationStep()
                curFragment.setOnboardingStep(6)
            }
        }
    }
}
