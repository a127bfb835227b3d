/*
 * Wraps an ApiRequest in a value type whose equality follows that request.
 */
package app.messaging

/**
 * The request is private, yet it still drives equals, hashCode and toString.
 */
data class TriggerDispatchStartedEvent(private val request: ApiRequest)
