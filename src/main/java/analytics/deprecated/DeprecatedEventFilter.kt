/*
 * Drops app events whose names the server marks as deprecated, using rules read from the fetched
 * app settings. loadDeprecatedEvents parses the restrictive data setting JSON. Keys flagged
 * is_deprecated_event go into deprecatedEventNames, and every other key becomes a DeprecatedEvent
 * with its deprecated_param list. filterDeprecatedEvents removes matching events in place, but
 * only while enabled is true, which loadDeprecatedEvents does not set. Both methods return early
 * when CrashShieldHandler reports this object as crashing, and hand throwables to it.
 */
package analytics.deprecated

import com.facebook.internal.Utility
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import org.json.JSONArray
import org.json.JSONObject
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object DeprecatedEventFilter {

    /**
     * Gate for filterDeprecatedEvents; while false, lists pass through untouched even if rules are
     * loaded.
     */
    @JvmField
    var enabled: Boolean = false

    @JvmField
    val deprecatedEvents = ArrayList<DeprecatedEvent>()

    /**
     * Names matched by filterDeprecatedEvents; loadDeprecatedEvents only adds to this set.
     */
    @JvmField
    val deprecatedEventNames = HashSet<String>()

    class DeprecatedEvent(@JvmField val eventName: String, deprecatedParams: ArrayList<String>) {
        @JvmField
        var deprecatedParams: List<String> = deprecatedParams
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            // Removal goes through the iterator so the list can shrink during the loop without a
            // ConcurrentModificationException.
            val iterator: MutableIterator<AppEvent> = events.iterator()
            while (iterator.hasNext()) {
                val event: AppEvent = iterator.next()
                if (event.name in deprecatedEventNames) {
                    iterator.remove()
                }
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            val appId: String = FacebookSdk.getApplicationId()
            val serverConfiguration: FetchedAppSettings? = FetchedAppSettingsManager.queryAppSettings(appId, false)
            // With no fetched settings, the previously loaded rules stay as they are.
            if (serverConfiguration == null) return
            val rulesFromServer: String? = serverConfiguration.restrictiveDataSetting
            if (rulesFromServer != null && rulesFromServer.isNotEmpty()) {
                val rules = JSONObject(rulesFromServer)
                // Only the parameter rules are cleared before re-parsing.
                deprecatedEvents.clear()
                val rulesIter: Iterator<String> = rules.keys()
                while (rulesIter.hasNext()) {
                    val key: String = rulesIter.next()
                    // getJSONObject throws when a value is not an object; the Exception catch
                    // below swallows it, so parsing stops and the entries already added are kept.
                    val eventObject: JSONObject? = rules.getJSONObject(key)
                    if (eventObject != null) {
                        // Example:
                        // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} puts
                        // "a" into the name set and adds "b" with params [x].
                        val isDeprecated = eventObject.optBoolean("is_deprecated_event")
                        if (isDeprecated) {
                            deprecatedEventNames.add(key)
                        } else {
                            val paramsArray: JSONArray? = eventObject.optJSONArray("deprecated_param")
                            // Starts with an empty list, which is kept when deprecated_param is
                            // absent.
                            val def = DeprecatedEvent(key, ArrayList())
                            if (paramsArray != null) def.deprecatedParams = Utility.convertJSONArrayToList(paramsArray)
                            deprecatedEvents.add(def)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }

}
