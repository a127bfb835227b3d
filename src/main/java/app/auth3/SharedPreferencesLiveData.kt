/*
 * A LiveData base mirrors one SharedPreferences entry, and the String and Long subclasses only
 * supply the typed read(). The change listener is registered in onActive and removed in
 * onInactive, so the key is watched only while something observes it.
 */
package app.auth3

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * The value stored under [key], kept current while observed: it is read when the first observer
 * comes and again on every change of that key.
 */
abstract class SharedPreferencesLiveData<T>(
    val preferences: SharedPreferences,
    val key: String,
    val defaultValue: T
) : LiveData<T>() {
    /**
     * Kept in a field so that onInactive unregisters the same listener instance that onActive
     * registered. Changes to other keys are ignored.
     */
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) value = read()
    }

    abstract fun read(): T

    override fun onActive() {
        super.onActive()
        // Read before registering, so an observer gets the stored value even if the key never
        // changes.
        value = read()
        preferences.registerOnSharedPreferenceChangeListener(changeListener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(changeListener)
        super.onInactive()
    }
}

class SharedPreferencesStringLiveData(preferences: SharedPreferences, key: String, defaultValue: String) :
    SharedPreferencesLiveData<String>(preferences, key, defaultValue) {
    override fun read(): String = preferences.getString(key, defaultValue) ?: defaultValue
}

class SharedPreferencesLongLiveData(preferences: SharedPreferences, key: String, defaultValue: Long) :
    SharedPreferencesLiveData<Long>(preferences, key, defaultValue) {
    override fun read(): Long = preferences.getLong(key, defaultValue)
}
