// Stands in for Braze's geofence/location manager under its short name (com.appboy internals are not
// served): it knows whether a single location request is still waiting.
package app.messaging

class z1_2 {
    @Volatile
    var locationRequestPending: Boolean = false
}
