package preferences

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/**
 * Every corruption yields the same state, whatever the exception holds.
 */
object DefaultCorruptionHandler : (CorruptionException) -> Preferences {
    // Corrupt stored data is replaced by a new state
    override fun invoke(throwable: CorruptionException): Preferences = emptyPreferences()
}
