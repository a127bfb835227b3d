package preferences

import androidx.datastore.core.CorruptionException
import storage.PreferencesState

/**
 * Every corruption yields the same state, whatever the exception holds.
 */
object DefaultCorruptionHandler : (CorruptionException) -> PreferencesState {
    // Corrupt stored data is replaced by a new state
    override fun invoke(throwable: CorruptionException): PreferencesState = PreferencesState(true, 1)
}
