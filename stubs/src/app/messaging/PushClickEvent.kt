// Stands in for Braze's internal push-click event (not served): the campaign whose push was tapped.
package app.messaging

class PushClickEvent(val campaignId: String) {
    override fun toString() = "PushClickEvent(campaignId=$campaignId)"
}
