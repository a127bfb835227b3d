/*
 * Carries a trigger event, its action, the in-app message and an optional tag; toString prints
 * only the message, as JSON from its forJsonPut form.
 */
package app.events

import app.messaging.b3_2
import app.messaging.w2_2
import inapp.InAppMessage
import json.JsonUtils

data class InAppTriggerEvent(

    val triggerEvent: w2_2,
    val triggerAction: b3_2,
    val inAppMessage: InAppMessage,
    val tag: String?
) {
    override fun toString(): String {
        return JsonUtils.toJsonString(inAppMessage.forJsonPut())
    }
}
