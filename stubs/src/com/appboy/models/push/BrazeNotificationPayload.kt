// Stands in for Braze's push payload (com.appboy is not served): the notification's extras.
package com.appboy.models.push

import android.os.Bundle

class BrazeNotificationPayload(val notificationExtras: Bundle?) {
    override fun toString() = "BrazeNotificationPayload(notificationExtras=$notificationExtras)"
}
