/*
 * On a tap, starts LocationPickerActivity for a result with IS_ONBOARDING set to false. It then
 * overrides the transition with the slide_in_from_bottom_to_top and stay animations.
 */
package app.discover2

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import activity.BaseHiltActivity as BaseActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import dagger.hilt.android.internal.managers.f_2

class OpenLocationPickerOnClick constructor(private val view: NotLiveHereRow) :
    Function1<View, Unit> {

    override fun invoke(v: View) {
        val fragmentActivity = f_2.b(view.context) as BaseActivity
        val intent =
            Intent(fragmentActivity, LocationPickerActivity::class.java)
        intent.putExtra("IS_ONBOARDING", false)
        // The picker's result reaches the starting activity's onActivityResult with request code
        // 1212, so that activity's handler has to check the same code.
        fragmentActivity.startActivityForResult(intent, 1212)
        fragmentActivity.overridePendingTransition(
            R.anim.slide_in_from_bottom_to_top,
            R.anim.stay
        )
    }
}
