/*
 * Logs a map location update event flagged as GPS, then recenters the fragment on the selected
 * location.
 */
package app.browse.map

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker

/**
 * Lambda extracted from BrowseMapFragment.
 */
class UpdateLocationLambda(val fragment: BrowseMapFragment) : () -> Unit {

    override fun invoke() {
        EventTracker.instance.logEventWithValue(AnalyticsEvent.ACTION_UPDATE_LOCATION_MAP, "Was_GPS",true)
        fragment.centerOnSelectedLocation()
    }

}
