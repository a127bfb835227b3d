/*
 * Drives the country step of the sign-up flow. The views are bound by hand, and a
 * NullPointerException naming the first missing id is thrown if any is absent. When countriesList
 * emits, the fragment builds a CountryPopup. A choice in that popup is written to the shared
 * viewModel and shown in the field, and tapping the field opens the popup. The Next button asks
 * for confirmation through a dialog whose positive action is CountryNextAction. An observer on
 * pendingRequest then sets RESULT_OK and launches MY_STORE with rotate animations.
 */
package com.app.tgtg.activities.alrivel

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth3.ActivityLauncher
import app.binding.CountryViewBinding
import app.views.onClick
import app.alrivel.countriesListCoroutine
import app.alrivel.CountryNextAction
import app.alrivel.AlriVelHostFragment
import app.ui.ConfirmPopupBuilder
import app.ui.CountryPopup
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import kotlinx.coroutines.launch

class AlriVelCountryFragment : AlriVelHostFragment(R.layout.store_signup_country_view) {

    var binding: CountryViewBinding? = null
    var countryPopup: CountryPopup? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // missingId is moved ahead before each lookup, so on fall-through it names the first view
        // that was absent. The order is btnNext, countryField, description, ivRightIcon, title.
        // For example, if the button and the country field exist but description does not, the
        // exception reports R.id.description.
        var missingId = R.id.btnNext
        val button: Button? = ViewBindings.findChildViewById(view, R.id.btnNext)
        if (button != null) {
            missingId = R.id.countryField
            val countryField: TextView? = ViewBindings.findChildViewById(view, R.id.countryField)
            if (countryField != null) {
                missingId = R.id.description
                val description: TextView? = ViewBindings.findChildViewById(view, R.id.description)
                if (description != null) {
                    missingId = R.id.ivRightIcon
                    val ivRightIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.ivRightIcon)
                    if (ivRightIcon != null) {
                        missingId = R.id.title
                        val title: TextView? = ViewBindings.findChildViewById(view, R.id.title)
                        if (title != null) {
                            binding = CountryViewBinding(button, countryField, description, ivRightIcon, title)

                            // Each emission replaces countryPopup and sets the field's click
                            // listener again. Before the first emission this code puts no listener
                            // on the field.
                            viewModel.countriesList.observe(viewLifecycleOwner) { countries ->
                                countryPopup = CountryPopup(requireContext(), countries, CountrySelectedListener(this))
                                binding?.countryField?.onClick(ShowPopupLambda(this))
                            }

                            app.event.i_2.observeOnce(viewModel.pendingRequest, viewLifecycleOwner) {
                                // Throws ClassCastException unless the fragment is hosted by
                                // AlriVelActivity. RESULT_OK is set before MY_STORE is
                                // launched, so the caller sees success.
                                val activity = activity as AlriVelActivity
                                activity.setResult(Activity.RESULT_OK)
                                // Both animations must be set before launch() is called for them
                                // to be part of the launch.
                                val launcher = ActivityLauncher(activity)
                                launcher.setDestination(ActivityLauncher.Destination.MY_STORE)
                                launcher.enterAnimation = R.anim.rotate_in
                                launcher.exitAnimation = R.anim.rotate_out
                                launcher.launch()
                            }

                            val model = viewModel
                            // The coroutine runs in the ViewModel's scope rather than the view's,
                            // so it is not tied to this view's lifecycle. Its results reach the
                            // screen through the countriesList observer above.
                            model.viewModelScope.launch { countriesListCoroutine(model) }

                            binding!!.button.onClick {
                                // The dialog only asks the user. Any further step happens in
                                // CountryNextAction, and only when the positive button is pressed.
                                val builder = ConfirmPopupBuilder(activity)
                                builder.setTitle(R.string.join_tgtg_convert_to_store_dialog_title)
                                builder.setDescription(R.string.join_tgtg_convert_to_store_dialog_description)
                                builder.setPositiveText(R.string.join_tgtg_convert_to_store_dialog_positive)
                                builder.setPositiveAction(CountryNextAction(this))
                                builder.setNegativeText(R.string.join_tgtg_convert_to_store_dialog_negative)
                                builder.build()
                                // This event is logged on every tap, whatever the user then picks
                                // in the dialog.
                                EventTracker.instance.logEvent(AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_CONFIRMATION)
                            }

                            // This is logged once per view creation, and only after every required
                            // view was found.
                            EventTracker.instance.logEvent(AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_COUNTRY)
                            return
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * countryPopup is read at click time, so the most recent popup is shown. If no list has
     * arrived yet, nothing happens.
     */
    class ShowPopupLambda(private val fragment: AlriVelCountryFragment) : Function1<View, Unit> {
        override fun invoke(view: View) {
            fragment.countryPopup?.showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * A selection updates two things: viewModel.country, which holds the shared flow state, and
     * the text shown in the field.
     */
    class CountrySelectedListener(private val fragment: AlriVelCountryFragment) :
        CountryPopup.OnCountrySelectedListener {
        override fun onCountrySelected(country: Country) {
            if (country != null) {
                fragment.viewModel.country = country
                fragment.binding?.countryField?.text = country.displayName
            }
        }
    }

    companion object {
        const val requestCode = 0
    }
}
