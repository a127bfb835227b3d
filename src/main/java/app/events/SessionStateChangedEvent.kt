/*
 * Holds a session id and an integer event type; toString looks up the type's name through
 * EnumNames and quotes both fields in braces.
 */
package app.events

import app.util.enums.EnumNames

data class SessionStateChangedEvent(
    val sessionId: String,
    val eventType: Int
) {
    override fun toString(): String {
        val eventName = EnumNames.getSessionEventToString(eventType)

        return "SessionStateChangedEvent{" +
                "sessionId='" + sessionId + '\'' +
                ", eventType='" + eventName + '\'' +
                "}'"
    }
}
