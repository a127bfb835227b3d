/*
 * Passes each updated city name straight to the location view's displayed location text.
 */
package app.ui

import com.app.tgtg.customview.DiscoverLocationView

class CityNameChangeHandler(val view: DiscoverLocationView) : (String) -> Unit {

    override fun invoke(updatedCityName: String) {
        view.updateLocationText(updatedCityName)
    }
}
