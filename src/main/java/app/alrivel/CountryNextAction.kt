/*
 * Runs when the country step advances: it shows the saving overlay, checks the store setup in the
 * view model's scope, logs a signup-complete event only when that check returns true, then hides
 * the overlay and posts the result as a pending request.
 */
package app.alrivel

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.event.Event
import com.app.tgtg.activities.alrivel.AlriVelCountryFragment
import kotlinx.coroutines.launch

class CountryNextAction(private val fragment: AlriVelCountryFragment) : () -> Unit {
    override fun invoke() {
        val model = fragment.viewModel
        model.savingEvent.value = Event(true)
        model.country?.iso
        model.viewModelScope.launch {
            val createStore = model.checkStoreSetup()
            if (createStore) EventTracker.instance.logEvent(AnalyticsEvent.ACTION_STORE_SIGNUP_COMPLETE)
            model.savingEvent.value = Event(false)
            model.pendingRequest.value = Event(createStore)
        }
    }
}
