// Stands in for the generated name table of Braze's push event types (not served): 1-based, in the
// enum's order.
package app.util.enums

object PushEventNames {
    @JvmStatic
    fun getPushEventName(type: Int): String = when (type) {
        1 -> "NOTIFICATION_RECEIVED"
        2 -> "NOTIFICATION_OPENED"
        3 -> "NOTIFICATION_DELETED"
        4 -> "NOTIFICATION_ACTION_CLICKED"
        else -> "null"
    }
}
