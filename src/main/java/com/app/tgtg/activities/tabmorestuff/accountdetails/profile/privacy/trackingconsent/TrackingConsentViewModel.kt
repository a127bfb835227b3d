package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model.ConsentSettings
import app.prefs.PrefsStore
import app.monitoring.CrashReporter
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The tracking consent being chosen: basic data collection (analytics) and marketing. The choice
 * is edited in [consentSettings] (also read as consentState, trackingSettings and the selected
 * settings) and kept on the device when saved.
 */
class TrackingConsentViewModel(application: Application) : AndroidViewModel(application) {

    val trackingRepository = TrackingRepository()
    @JvmField
    val consentSettings = MutableLiveData(trackingRepository.trackingSettings().copy())
    @JvmField
    val consentState: MutableLiveData<ConsentSettings> = consentSettings
    val trackingSettings: MutableLiveData<ConsentSettings> get() = consentSettings

    /** Opened on its own (at the start) rather than from the privacy screen. */
    var standalone = false

    /** Google's consent mode is told the choice too. */
    val isGoogleTrackingConsentEnabled = true

    fun isStandalone(): Boolean = standalone

    /** The choice buttons are hidden once a choice has been saved. */
    fun isBottomLayoutHidden(): Boolean = PrefsStore.trackingSettings.isSettingsSaved

    fun getSelectedSettings(): MutableLiveData<ConsentSettings> = consentSettings

    private fun current(): ConsentSettings = consentSettings.value ?: trackingRepository.trackingSettings().copy()

    /** Starts from the kept choice when nothing is selected yet. */
    fun loadConsentOptions() {
        if (consentSettings.value == null) consentSettings.value = trackingRepository.trackingSettings().copy()
    }

    fun setAllConsents(allowed: Boolean) {
        val now = System.currentTimeMillis()
        consentSettings.value = current().copy().apply {
            isTechnicallyNecessaryAllowed = allowed
            isMarketingAllowed = allowed
            allowBasicDataCollectionTimeStamp = now
            allowMarketingDataCollectionTimeStamp = now
        }
    }

    /** The analytics switch: basic data collection. */
    fun setTrackingEnabled(enabled: Boolean) {
        consentSettings.value = current().copy().apply {
            isTechnicallyNecessaryAllowed = enabled
            allowBasicDataCollectionTimeStamp = System.currentTimeMillis()
        }
    }

    fun declineMarketing() {
        consentSettings.value = current().copy().apply {
            isMarketingAllowed = false
            allowMarketingDataCollectionTimeStamp = System.currentTimeMillis()
        }
    }

    fun declineAnalytics() = setTrackingEnabled(false)

    /** Personalised offers are marketing. */
    fun declinePersonalization() = declineMarketing()

    /** The choice differs from the kept one. */
    fun hasChanges(): Boolean = current().copy().apply { isSettingsSaved = true } != PrefsStore.trackingSettings

    fun shouldSync(): Boolean = hasChanges()

    fun hasSavedSettings(): Boolean = hasChanges()

    /** Keeps the choice on the device. */
    fun saveConsentChoices() {
        val settings = current().copy().apply { isSettingsSaved = true }
        consentSettings.value = settings
        PrefsStore.saveTrackingSettings(settings)
    }

    fun saveChanges() = saveConsentChoices()

    fun syncConsent() = saveConsentChoices()

    fun saveSettings() = saveConsentChoices()

    /** Turns crash reports and Firebase Analytics on or off to match the choice. */
    fun applyConsentChoices() {
        val allowed = current().isTechnicallyNecessaryAllowed
        if (allowed) CrashReporter.getInstance().enable() else CrashReporter.getInstance().disable()
        FirebaseAnalytics.getInstance(getApplication()).setAnalyticsCollectionEnabled(allowed)
    }

    /** Tells the observers of the choice again, after it was saved and applied. */
    fun notifyConsentChoices() {
        consentSettings.value = current()
    }

    /** Shows the choice as Google's consent-mode state before the user confirms it. */
    fun showGoogleConsent() = applyGoogleConsent()

    fun applyGoogleConsent() {
        val settings = current()
        val analytics = if (settings.isTechnicallyNecessaryAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        val marketing = if (settings.isMarketingAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        FirebaseAnalytics.getInstance(getApplication()).setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to analytics,
                FirebaseAnalytics.ConsentType.AD_STORAGE to marketing,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to marketing,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to marketing,
            )
        )
    }
}
