package androidx.lifecycle

import android.content.SharedPreferences

/**
 * The app's own preference helper, kept under the package name its callers use.
 */
object p0_2 {
    /** Stores [value] under [key]; null removes the key. */
    fun h(prefs: SharedPreferences, key: String, value: String?) {
        if (value == null) prefs.edit().remove(key).apply()
        else prefs.edit().putString(key, value).apply()
    }

    /** The name of a help centre category for tracking (see app.helpdesk.HelpTopics). */
    fun e(category: Int): String = when (category) {
        1 -> "ORDER"
        2 -> "ACCOUNT"
        else -> "REPORT"
    }
}
