/*
 * Handles the secondary button of an onboarding tooltip. It dismisses the popup and resolves step
 * the same way. Action 2 highlights the bottom nav with 2, 3 shows step three, and 4 calls
 * highlightView with 4 and no view. Other values only dismiss the popup.
 */
package app.main

import android.view.View
import android.widget.PopupWindow
import app.discover3.DiscoverFragment
import enums.AnimationValueType
import com.app.tgtg.activities.main.MainActivity

class OnboardingTooltipSecondaryClickListener(private val popupWindow: PopupWindow, private val activity: MainActivity, private val curFragment: DiscoverFragment, private val step: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        popupWindow.dismiss()
        val action = AnimationValueType.resolveAction(step)
        when (action) {
            2 -> {
                val mainBinding = activity.binding!!
                activity.highlightView(2, mainBinding.bottomNav)
            }
            3 -> curFragment.showOnboardingStepThree()
            4 -> activity.highlightView(4, null)
        }
    }
}
