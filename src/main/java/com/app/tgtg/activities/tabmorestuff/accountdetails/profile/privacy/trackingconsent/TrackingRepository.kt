package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import app.model.ConsentSettings
import app.prefs.PrefsStore

/** Where the tracking consent is kept: the device's user settings. */
class TrackingRepository {
    fun trackingSettings(): ConsentSettings = PrefsStore.trackingSettings

    suspend fun updateTrackingSettings(settings: ConsentSettings?) {
        if (settings != null) PrefsStore.saveTrackingSettings(settings)
    }
}
