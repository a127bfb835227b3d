/*
 * Data holder for one string, the type of the source event.
 */
package app.events

data class NoMatchingTriggerEvent(val sourceEventType: String)
