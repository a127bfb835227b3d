// Stands in for Braze's internal in-app trigger event under its short name: what happened and when.
package app.messaging

class w2_2(val type: String, val timestamp: Long) {
    override fun toString() = "TriggerEvent(type=$type, timestamp=$timestamp)"
}
