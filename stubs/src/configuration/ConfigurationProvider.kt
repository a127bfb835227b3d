// Stands in for Braze's configuration reader (not served): integer settings from the app's
// resources (an integer resource of the key's name), or the default when absent.
package configuration

import android.content.Context

open class ConfigurationProvider(private val context: Context) {
    fun getIntValue(key: String, defaultValue: Int): Int {
        val id = context.resources.getIdentifier(key, "integer", context.packageName)
        return if (id != 0) context.resources.getInteger(id) else defaultValue
    }
}
