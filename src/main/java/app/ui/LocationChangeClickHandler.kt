/*
 * Click handler that triggers the location view's change-location callback, doing nothing when
 * none is set.
 */
package app.ui

import android.view.View
import com.app.tgtg.customview.DiscoverLocationView

class LocationChangeClickHandler(val view: DiscoverLocationView) : (View) -> Unit {

    override fun invoke(it: View) {
        view.onChangeLocation?.invoke()
    }

}
