/*
 * Keeps the server-provided app settings in a process-wide singleton that loads them lazily,
 * caches them in memory and persists them as JSON in PrefsStore. Reads go through getAppSettings,
 * which tries the stored JSON and otherwise falls back to a default AppSettings. setAppSettings
 * replaces the cache, writes it out on a background coroutine and derives the blocking and
 * new-message flags. Until context is set, the stored JSON and the language resource are not used,
 * and defaults are returned instead.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.p0_2
import com.app.tgtg.R
import com.app.tgtg.model.remote.AppSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import app.prefs.PrefsStore
import java.util.Locale
import kotlin.properties.Delegates

class AppSettingsManager {
    /**
     * In-memory cache. Null means it has not been loaded yet or was cleared, and the next
     * getAppSettings call fills it.
     */
    private var appSettings: AppSettings? = null
    var context: Context? = null

    var onBlockingChanged: ((Boolean) -> Unit)? = null

    var blocking = false

    var hasNewOpenMessage = false

    // Notifies the listener each time a message must be shown or the app blocked
    private var showMessageOrBlock: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            onBlockingChanged?.invoke(newValue)
        }
    }

    fun getAppLanguage(): String {
        val x = context
        // Without a context, the default locale is used as language-country, for example en-US. A
        // locale with no country gives a trailing hyphen, as in en-.
        return if (x != null) x.getResources().getString(R.string.app_language) else "${Locale.getDefault().language}-${Locale.getDefault().country}"
    }

    fun getAppSettings(): AppSettings {
        if (appSettings == null) {
            // A missing context, missing JSON or unparsable JSON all produce a fresh default
            // AppSettings, which is then cached. Setting context later does not reload it until
            // clearAppSettings is called.
            appSettings = if (context != null) {
                val json = PrefsStore.settings.getString("appSettings", null)
                if (json != null) {
                    try {
                        AppSettings.fromJson(json)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            } ?: AppSettings()
        }
        // The block above has just assigned a non-null value, so this !! does not throw here.
        return appSettings!!
    }

    fun getSettings(): AppSettings = getAppSettings()

    /** Drops the cached settings (a server change); the next read loads them again. */
    fun clearAppSettings() {
        appSettings = null
    }

    fun setAppSettings(settings: AppSettings) {
        // The cache is updated at once. The disk write happens later on GlobalScope, and it is
        // skipped if context is null or serialization throws.
        appSettings = settings
        GlobalScope.launch {
            if (context != null) {
                val json = try {
                    settings.toJson()
                } catch (e: Exception) {
                    return@launch
                }
                p0_2.h(
                    PrefsStore.settings,
                    "appSettings",
                    json
                )
            }
        }

        // The flags are recomputed only when onAppOpenMessage is non-null; otherwise blocking and
        // hasNewOpenMessage keep their earlier values.
        if (appSettings!!.onAppOpenMessage != null) {
            val onAppOpenMessage = appSettings!!.onAppOpenMessage

            blocking = if (onAppOpenMessage != null && onAppOpenMessage.length > 0) {
                // The comparison ignores case, so BLOCKING or Blocking also block, while any other
                // non-empty value does not.
                onAppOpenMessage.equals("blocking", true)
            } else {
                false
            }

            val openMessageUrl = appSettings!!.openMessageUrl
            hasNewOpenMessage = if (openMessageUrl != null && openMessageUrl.length > 0) {
                // A message counts as new when its URL differs, ignoring case, from the stored
                // lastSeenServerMessageUrl. With nothing stored, any non-empty URL counts as new.
                val lastSeen = PrefsStore.appsettings.getString("lastSeenServerMessageUrl", "")!!
                !openMessageUrl.equals(lastSeen, true)
            } else {
                false
            }

            // Assigning false never notifies. Assigning true notifies again even if the value was
            // already true.
            showMessageOrBlock = blocking || hasNewOpenMessage
        }
        Logger.instance.log("UPDATE: setAppSettings")
    }

    companion object {
        val instance = AppSettingsManager()

        fun shouldPromptForOptIn(country: String?): Boolean {
            // The country is matched against each entry's iso, case-sensitively. No list, no match
            // or a null flag all default to true, meaning prompt.
            return instance.getAppSettings().countries
                ?.firstOrNull { it.iso.equals(country, false) }
                ?.promptForNewOptIn
                ?: true
        }
    }
}
