/*
 * Pairs an integer push event type with a notification payload; toString shows the type by its
 * name from PushEventNames rather than its number.
 */
package app.events

import app.util.enums.PushEventNames
import com.appboy.models.push.BrazeNotificationPayload

data class PushEvent(
    val eventType: Int,
    val notificationPayload: BrazeNotificationPayload
) {
    override fun toString(): String {
        return "BrazePushEvent(eventType=" + PushEventNames.getPushEventName(eventType) +
                ", notificationPayload=" + notificationPayload + ")"
    }
}
