/*
 * Sets up the process at launch: logging, a one-time file cleanup, migration of old preference
 * keys, the API client, settings holders and consent-gated tracking. onCreate runs these steps in
 * a fixed order, because later steps read the PrefsStore files that initLegacyPrefs assigns. It
 * also provides the WorkManager configuration from an injected worker factory, registers the
 * process lifecycle listener and routes RxJava errors that reach the global handler to exception
 * reporting.
 */
package com.app.tgtg

import a6.r_2
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.analytics.EventTracker
import app.auth3.NetworkUtils
import app.di.HiltApplication
import app.monitoring.CrashReporter
import app.prefs.PrefsStore
import app.settings.AppSettingsManager
import app.settings.UserDataManager
import com.app.tgtg.model.remote.Server
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import javax.inject.Inject
import network.ApiClient
import timber.log.Timber
import worker.MapWorkerFactory
import z5.f_2
import z5.g
import z5.h_2

open class MainApplication : HiltApplication(),
    Configuration.Provider,
    g {

    companion object {
        /**
         * Used as the default value and the "unset" value when the old custom radius is read, and
         * as the argument passed in a().
         */
        const val ZERO_VALUE = 0
    }

    /**
     * lateinit: reading any injected field before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: MapWorkerFactory
    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var appLifecycleListener: AppLifecycleListener

    override fun a(): h_2 {
        val builder = f_2.a_2(this)
        val registry = z5.a_2.a_3()
        registry.e.add(r_2.a_2(ZERO_VALUE))
        builder.c = registry.c()
        return builder.a()
    }

    /**
     * Built on each read from the injected workerFactory, so it must not be read before injection.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        super.onCreate()

        // Logging is set up first so that the later steps can log.
        initLogging()
        initGoogleBugFix()
        // Must run before initServer and initEventTracker, which read PrefsStore.appSettings and
        // PrefsStore.userSettings assigned here.
        initLegacyPrefs()
        initServer()
        initAppSettings()
        initEventTracker()

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleListener)
        // Errors that reach RxJava's global handler are passed to ErrorHandler instead of the
        // default handling.
        RxJavaPlugins.setErrorHandler(ErrorHandler)
    }

    private fun initLogging() {
        Timber.plant(Timber.DebugTree())
    }

    private fun initGoogleBugFix() {
        try {
            val prefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)

            // The "fixed" marker makes the deletion run once per install; if anything throws
            // before the marker is written, the cleanup is tried again on the next launch.
            if (!prefs.contains("fixed")) {
                File(filesDir, "ZoomTables.data").delete()
                prefs.edit().putBoolean("fixed", true).apply()
            }
        } catch (e: Exception) {

        }
    }

    private fun initLegacyPrefs() {
        PrefsStore.settings = getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
        PrefsStore.userSettings = getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
        PrefsStore.appSettings = getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)

        // Old keys are removed on every launch; removing a key that is absent changes nothing.
        PrefsStore.settings.edit()
            .remove("password")
            .remove("access_token")
            .remove("fb_id")
            .remove("latitude")
            .remove("longitude")
            .remove("IS_BUSINESS")
            .apply()

        // "No selected location" is the sentinel default; the old location is moved under a key
        // prefixed with the current user id only while searchMode is still unset.
        if (PrefsStore.userSettings.getString("location", "No selected location") != "No selected location" &&
            PrefsStore.searchMode == "No selected location"
        ) {
            val savedLocation = PrefsStore.userSettings.getString("location", "No selected location")!!
            PrefsStore.userSettings
                .edit()
                .putString(PrefsStore.currentUserId + "_location", savedLocation)
                .apply()
            PrefsStore.userSettings.edit().remove("location").apply()
        }

        // Runs after the block above and checks searchMode again; a stored "_location" becomes the
        // search mode and the old key is deleted.
        if (PrefsStore.userSettings.getString("_location", "No selected location") != "No selected location" &&
            PrefsStore.searchMode == "No selected location"
        ) {
            val savedLocation = PrefsStore.userSettings.getString("_location", "No selected location")!!
            PrefsStore.searchMode = savedLocation
            PrefsStore.userSettings.edit().remove("_location").apply()
        }

        if (PrefsStore.userSettings.getBoolean("_IsDiscoverTabPreferred", false)) {
            // The key is removed only when it holds true; a stored false stays.
            PrefsStore.userSettings.edit().remove("_IsDiscoverTabPreferred").apply()
        }

        if (PrefsStore.userSettings.getInt("_customSelectedRadius", ZERO_VALUE) != ZERO_VALUE) {
            // The old integer radius is saved as a double, for example 7 becomes 7.0.
            PrefsStore.saveCustomRadius(PrefsStore.userSettings.getInt("_customSelectedRadius", ZERO_VALUE).toDouble())
            PrefsStore.userSettings.edit().remove("_customSelectedRadius").apply()
        }
        // The comparison ignores case, so "DEFAULT" also counts as unset and is left in place.
        if (!PrefsStore.userSettings
                .getString("_selectedRadius", "default")
                .equals("default", true)
        ) {
            val savedRadius = PrefsStore.userSettings.getString("_selectedRadius", "default")

            savedRadius?.let {
                when (savedRadius) {
                    "THREE_KM" -> {
                        PrefsStore.saveCustomRadius(3.0)
                    }
                    "FIVE_KM" -> {
                        PrefsStore.saveCustomRadius(5.0)
                    }
                    "TEN_KM" -> {
                        PrefsStore.saveCustomRadius(10.0)
                    }
                    "FIFTEEN_KM" -> {
                        PrefsStore.saveCustomRadius(15.0)
                    }
                    "THIRTY_KM" -> {
                        PrefsStore.saveCustomRadius(30.0)
                    }
                    // Miles, converted to km
                    "TWO_MILE" -> {
                        PrefsStore.saveCustomRadius(3.218)
                    }
                    "THREE_MILES" -> {
                        PrefsStore.saveCustomRadius(4.827)
                    }
                    "FIVE_MILES" -> {
                        PrefsStore.saveCustomRadius(8.045)
                    }
                    "TEN_MILES" -> {
                        PrefsStore.saveCustomRadius(16.09)
                    }
                    "TWENTY_MILES" -> {
                        PrefsStore.saveCustomRadius(32.18)
                    }
                    else -> Unit
                }
            }
            // The key is removed even when the name matched no case and no radius was saved.
            PrefsStore.userSettings.edit().remove("_selectedRadius").apply()
        }

        // The saved address is cleared on every launch.
        PrefsStore.saveAddress(null)
    }

    /**
     * Restores the saved server, or falls back to the default one.
     */
    private fun initServer() {
        val server = Server.fromJson(PrefsStore.appSettings.getString("currentServer", null))
        ApiClient.context = this
        // The old client is dropped and a new one is built only after the context and server are
        // assigned; checkNotNull throws IllegalStateException if none exists.
        ApiClient.instance = null
        ApiClient.server = server ?: Server()
        ApiClient.instance = ApiClient()
        checkNotNull(ApiClient.instance)
    }

    private fun initAppSettings() {
        userDataManager.context = this
        AppSettingsManager.instance.context = this
    }

    private fun initEventTracker() {
        EventTracker.appContext = applicationContext
        // When consent is not required and nothing has been saved yet, both collection flags are
        // stored as allowed, with timestamps of 0.
        if (!NetworkUtils.requiresTrackingConsent(applicationContext) &&
            !PrefsStore.trackingSettings.isSettingsSaved
        ) {
            PrefsStore.userSettings
                .edit()
                .putBoolean("isTrackingSettingsSaved", true)
                .putBoolean("allowBasicDataCollection", true)
                .putBoolean("allowMarketingDataCollection", true)
                .putLong("allowBasicDataCollectionTimeStamp", 0L)
                .putLong("allowMarketingDataCollectionTimeStamp", 0L)
                .apply()
        }

        // Crash reporting, lifecycle logging and analytics start only with the technically
        // necessary setting allowed; Amplitude starts in every case, and AppsFlyer only with
        // marketing consent.
        if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
            EventTracker.initLifecycleLogging(this)
            CrashReporter.getInstance().enable()
            FirebaseAnalytics.getInstance(EventTracker.appContext).setAnalyticsCollectionEnabled(true)
        }

        EventTracker.initAmplitude(this)
        if (PrefsStore.trackingSettings.isMarketingAllowed) {
            EventTracker.initAppsFlyer(this)
        }
    }

    object ErrorHandler : (Throwable) -> Unit {
        /**
         * Each error is wrapped in OnErrorNotImplementedException and reported; because this
         * returns normally, such errors are logged instead of going to RxJava's default handling.
         */
        override fun invoke(e: Throwable) {
            NetworkUtils.reportException(OnErrorNotImplementedException(e))
        }
    }
}
