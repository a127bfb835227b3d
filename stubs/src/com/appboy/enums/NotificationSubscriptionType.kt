// Stands in for Braze's com.appboy.enums.NotificationSubscriptionType (the com.appboy artifacts are
// not served), with the values EventTracker sets.
package com.appboy.enums

enum class NotificationSubscriptionType {
    OPTED_IN,
    SUBSCRIBED,
    UNSUBSCRIBED
}
