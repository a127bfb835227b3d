/*
 * Click handler that casts the result of f_2.b on the error view's context to an Activity and asks
 * the location manager to connect with it. A non-Activity result throws ClassCastException.
 */
package app.ui

import android.app.Activity
import android.view.View
import app.settings.LocationManager2
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.f_2

class GenericErrorViewClickAction(val view: GenericErrorView) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        val activity = f_2.b(view.context) as Activity
        val locationManager2 = LocationManager2[view.context]
        locationManager2.connect(activity)
    }
}
