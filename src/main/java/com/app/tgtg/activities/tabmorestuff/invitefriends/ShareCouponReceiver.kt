/*
 * Receives the broadcast sent when the user picks an app from the invite share chooser, and logs
 * which kind of app was chosen.
 */
package com.app.tgtg.activities.tabmorestuff.invitefriends

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Telephony

class ShareCouponReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val clickedComponent = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        // A broadcast without a chosen component logs nothing.
        clickedComponent?.let { component ->
            when (component.packageName) {
                // The default SMS package is looked up on each broadcast and matched first. The
                // Gmail package counts as Email, and every other package as Third_Party.
                Telephony.Sms.getDefaultSmsPackage(context) -> EventTracker.instance.logEventWithValue(AnalyticsEvent.ACTION_INVITE_METHOD_SELECTED, "Method" , "SMS")
                "com.google.android.gm" -> EventTracker.instance.logEventWithValue(AnalyticsEvent.ACTION_INVITE_METHOD_SELECTED, "Method" , "Email")
                else -> EventTracker.instance.logEventWithValue(AnalyticsEvent.ACTION_INVITE_METHOD_SELECTED, "Method" , "Third_Party")
            }
        }
    }
}
