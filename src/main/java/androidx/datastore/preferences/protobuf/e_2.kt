package androidx.datastore.preferences.protobuf

import android.content.SharedPreferences

/**
 * The app's own preference helper, kept under the package name its callers use.
 */
object e_2 {
    fun e(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
