/*
 * A ViewModel that forwards field updates to analytics: updateField logs the given event through
 * the EventTracker held as addressRepository, with analyticsValue as the parameter key and
 * invalidFields as its value.
 */
package com.app.tgtg.customview.manufactureaddressfragment

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import androidx.lifecycle.ViewModel
import app.auth2.UserRepository

class ManufactureAddressFragmentViewModel(
  val userRepository: UserRepository,
  val addressRepository: EventTracker
) : ViewModel() {

  fun updateField(analyticsKey: AnalyticsEvent, analyticsValue: String, invalidFields: Any) {
    addressRepository.logEventWithValue(
      event = analyticsKey,
      paramKey = analyticsValue,
      value = invalidFields
    )
  }

}
