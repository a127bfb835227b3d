/*
 * ViewModel that only exposes its SavedStateHandle, an EventTracker and a ContactUsRepository as
 * public properties; it adds no state or behaviour.
 */
package com.app.tgtg.activities.tabmorestuff.contactus.autorefund

import app.analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth2.ContactUsRepository

class AutoRefundViewModel(
    val savedStateHandle: SavedStateHandle,
    val autoRefundRepository: EventTracker,
    val contactUsRepository: ContactUsRepository,
) : ViewModel() {
}
