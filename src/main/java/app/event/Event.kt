package app.event

/**
 * A value posted through LiveData that is meant to be used once: the observer that takes it sets
 * hasBeenHandled, and later deliveries (after a configuration change) skip it.
 */
class Event<out T>(val content: T) {
    var hasBeenHandled = false
}
