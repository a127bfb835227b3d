/*
 * Emits the stored last-heartbeat time in epoch ms, or null if none, each time the preferences
 * source emits.
 */
package app.auth2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeartbeatFlow(private val dataSource: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        dataSource.collect {
            collector.emit(it[EventRepository.heartbeatKey])
        }
    }
}
