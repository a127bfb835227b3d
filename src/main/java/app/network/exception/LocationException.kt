package app.network.exception

/**
 * No location to search from. isSkip: the user chose to go on without one, so the screens show
 * their no-location state instead of asking again.
 */
class LocationException(val isSkip: Boolean = false, message: String? = null) : Exception(message)
