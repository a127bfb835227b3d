/*
 * On a tap, logs an Instagram follow-on-social event and opens the Instagram URL from the app
 * settings with an ACTION_VIEW intent. When no URL is set, the tap does nothing. The activity is
 * taken from the row's context, not from the tapped view.
 */
package app.discover2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.EventTracker
import app.analytics.AnalyticsEvent
import app.settings.AppSettingsManager
import activity.BaseHiltActivity as BaseActivity
import dagger.hilt.android.internal.managers.f_2

class OpenInstagramOnClick constructor(private val view: NotLiveHereRow) :
    Function1<View, Unit> {

    override fun invoke(v: View) {
        val instagramUrl = AppSettingsManager.instance.getAppSettings().instagramUrl
        if (instagramUrl != null) {
            EventTracker
                .logEventWithValue(AnalyticsEvent.ACTION_FOLLOW_ON_SOCIAL, "Type", "Instagram")
            val fragmentActivity = f_2.b(view.context) as BaseActivity
            fragmentActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)))
        }
    }
}
