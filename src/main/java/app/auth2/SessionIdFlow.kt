/*
 * Emits the stored session start time, which is used as the session id, or null, on each
 * preferences emission.
 */
package app.auth2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionIdFlow(private val dataSource: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        dataSource.collect {
            collector.emit(it[EventRepository.sessionKey])
        }
    }
}
