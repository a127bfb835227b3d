/*
 * Inflates the consent layout with data binding and hands it TrackingConsentViewModel, with this
 * activity as lifecycle owner. The "allow selection" button saves the choice, applies it to crash
 * reporting, Firebase Analytics and Google's consent mode, logs the opt-in and closes with
 * RESULT_OK. saveConsent keeps the choice before updateTracking applies it, so what is applied is
 * what was saved.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import activity.BaseHiltActivity
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.ConsentBinding
import app.cookies.CookiesDetailDialogFragment
import app.details.CookieDetails
import app.itemview.callbacks.ActionClickListener
import app.itemview.callbacks.ContextMenuActionListener
import app.storelist.ClickDispatcher
import com.adyen.checkout.qrcode.c_2
import com.app.tgtg.R

/**
 * The tracking consent screen: accept everything, keep only what is necessary, or save the
 * switches' selection. Opened at the start ("IS_FROM_APP_START", the default) or from the privacy
 * screen; it answers RESULT_OK once a choice is kept.
 */
class TrackingConsentActivity : BaseHiltActivity() {

    val viewModel: TrackingConsentViewModel by viewModels()
    var binding: ConsentBinding? = null

    @JvmName("requireViewModel")
    fun getViewModel(): TrackingConsentViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views: ConsentBinding = DataBindingUtil.inflate(layoutInflater, R.layout.tracking_consent_view, null, false)
        binding = views
        setContentView(views.root)
        // Defaults to true: without the extra the screen counts as opened at app start.
        viewModel.standalone = intent.getBooleanExtra("IS_FROM_APP_START", true)
        // Required for the LiveData used in the layout to update the views.
        views.lifecycleOwner = this
        views.setViewModel(viewModel)

        views.acceptAllButton.setOnClickListener(ContextMenuActionListener(this, 5))
        views.closeButton.setOnClickListener(c_2(11, this))
        views.backButton.setOnClickListener(ActionClickListener(6, this))
        views.analyticsSwitch.setOnClickListener(ClickDispatcher(this, ClickDispatcher.ACTION_CONSENT, views))
        views.allowSelectionButton.setOnClickListener {
            if (viewModel.hasChanges()) viewModel.saveChanges()
            // Saves and applies in every case, so even an unchanged choice sets tracking to match
            // it.
            saveConsent()
            EventTracker.instance.logEventWithValue(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Selection")
            proceed()
        }
        // The screen view is logged on each creation, including after a configuration change.
        EventTracker.trackScreen(AnalyticsEvent.SCREEN_TRACKING_OPTIN)
    }

    fun showCookieDetails(details: CookieDetails) {
        val fragment = CookiesDetailDialogFragment()
        // The dialog gets the details under the "Details" key.
        fragment.arguments = Bundle().apply { putParcelable("Details", details) }
        fragment.show(supportFragmentManager, "Cookies Detail Fragment")
    }

    fun showConsentDetails(details: CookieDetails) = showCookieDetails(details)

    /** Keeps the choice and turns the tracking it allows on or off. */
    fun saveConsent() {
        // The choice is kept first and then applied, marked as saved.
        viewModel.saveConsentChoices()
        updateTracking()
    }

    fun updateTracking() {
        viewModel.applyConsentChoices()
        // Google's consent mode is updated only when the flag is set; in the view model it is
        // always true.
        if (viewModel.isGoogleTrackingConsentEnabled) viewModel.applyGoogleConsent()
        // Re-posts the current choice so its observers see the saved and applied state.
        viewModel.notifyConsentChoices()
    }

    fun proceed() = finishConsent()

    fun finishConsent() {
        setResult(Activity.RESULT_OK)
        finish()
        // Called after finish so the screen leaves with the slide animation.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
