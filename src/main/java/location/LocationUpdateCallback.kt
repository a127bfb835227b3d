package location

import android.location.Location

/** Told of each position the location client receives. */
interface LocationUpdateCallback {
    fun onLocationUpdate(location: Location)
}
