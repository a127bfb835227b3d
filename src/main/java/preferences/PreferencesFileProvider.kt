/*
 * Supplies the DataStore preferences file at datastore/EVENT_DATA_STORE.preferences_pb inside the
 * application's files directory.
 */
package preferences

import android.content.Context
import java.io.File

class PreferencesFileProvider(private val context: Context) : () -> File {
    override fun invoke(): File {
        val preferencesFileName = "EVENT_DATA_STORE" + ".preferences_pb"
        return File(context.applicationContext.filesDir, "datastore/$preferencesFileName")
    }
}
