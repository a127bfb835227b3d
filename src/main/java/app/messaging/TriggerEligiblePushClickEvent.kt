package app.messaging

/**
 * Event for a push click that is eligible for triggers.
 *
 * @property campaignId The campaign ID of the push notification
 * @property pushClickEvent The push notification click event data
 */
data class TriggerEligiblePushClickEvent(
    val campaignId: String,
    val pushClickEvent: PushClickEvent,
)
