/*
 * Forwards a click to the location view's onChangeLocation callback, if one is set.
 */
package app.ui

import android.view.View
import com.app.tgtg.customview.DiscoverLocationView

class LocationChangeClickAction(private val view: DiscoverLocationView) : (View) -> Unit {

    override fun invoke(it: View) {
        view.onChangeLocation?.invoke()
    }
}
