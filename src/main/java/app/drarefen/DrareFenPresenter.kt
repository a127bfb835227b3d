/*
 * Handles the phone prompt's two actions. submit checks the prefix plus number and shows an inline
 * error when the number is empty or invalid. Otherwise it saves the number through updateUser on
 * the IO dispatcher, then opens the pending destinations. openSupport skips saving and moves on at
 * once. Both paths hand the destinations to PostPurchaseDestinations along with the navigator's
 * activity and destination.
 */
package app.drarefen

import android.app.Activity
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.callbacks.DrareFenNavigator
import app.navigation.PostPurchaseDestinations
import app.prefs.PrefsStore
import app.auth3.NetworkUtils
import com.app.tgtg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter of the phone prompt: validates the entered number, saves it and moves on
 * to the next destinations.
 */
class DrareFenPresenter(
    private val binding: DrareFenView,
    private val model: DrareFenDataSource,
    private val navigator: DrareFenNavigator,
    private val destinations: ArrayList<String>,
    private val scope: CoroutineScope,
) : DrareFenActions {

    override fun submit() {
        val view = binding
        var phoneNumber = view.phoneNumber
        var phonePrefix = view.phonePrefix

        // The prefix is normalized to start with a plus, so "33" becomes "+33"; this normalized
        // form is used both for validation and for saving.
        if (!phonePrefix.startsWith("+")) {
            phonePrefix = "+$phonePrefix"
        }

        // An empty number shows the invalid-number error without calling the validator.
        if (phoneNumber.length > 0) {
            val fullPhoneNumber = phonePrefix + phoneNumber
            val invalid = NetworkUtils.isInvalidPhoneNumber(fullPhoneNumber)
            if (invalid) {
                val errorText = view.binding.errorText
                errorText.text = view.activity.getString(R.string.phone_prompt_error_unvalid_number)
                errorText.visibility = View.VISIBLE
            } else {
                view.binding.errorText.visibility = View.GONE
                scope.launch {
                    val saved = withContext(Dispatchers.IO) {
                        // The model must be a DrareFenModel. Any other DrareFenDataSource
                        // throws ClassCastException here.
                        updateUser(phonePrefix, phoneNumber, model as DrareFenModel)
                    }
                    // The prompt flag is turned off only after a successful save; after a failure,
                    // navigation and the analytics event still happen and the flag stays set.
                    if (saved) {
                        PrefsStore.setShowDrareFen(false)
                    }
                    // A copy of the list is passed, so the callee cannot change the presenter's
                    // own destinations.
                    PostPurchaseDestinations.openDestinations(
                        navigator.getActivity(),
                        navigator.getDestination(),
                        ArrayList(destinations),
                    )
                    EventTracker.instance.logEvent2(AnalyticsEvent.ACTION_PHONE_POST_PURCHASE_ADDED)
                }
            }
        } else {
            val errorText = view.binding.errorText
            errorText.text = view.activity.getString(R.string.phone_prompt_error_unvalid_number)
            errorText.visibility = View.VISIBLE
        }
    }

    override fun openSupport() {
        PrefsStore.setShowDrareFen(false)
        PostPurchaseDestinations.openDestinations(
            navigator.getActivity(),
            navigator.getDestination(),
            ArrayList(destinations),
        )
    }
}
