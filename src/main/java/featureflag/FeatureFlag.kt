/*
 * Holds one feature flag (an id, a JSON properties object and an enabled state) and turns it into
 * a JSON object for ForJsonPut callers. Equality and hashing both use all three fields.
 */
package featureflag

import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class FeatureFlag(val id: String, val properties: JSONObject, val enabled: Boolean) : ForJsonPut<JSONObject> {
    override fun forJsonPut(): JSONObject {
        val json = JSONObject()
        try {
            json.put("id", id)
            json.put("enabled", enabled)
            json.put("properties", properties)
        } catch (e: JSONException) {
            // A failed put is logged at level 3 and the object is still returned, even if it is
            // only partly filled, so callers never see a JSONException.
            Logger.log(Logger.defaultLogger, this, 3, e) { "Caught exception creating FeatureFlag Json." }
        }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeatureFlag) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        if (properties != other.properties) {
            return false
        }
        return true
    }

    // Same combination as a data class over id, enabled and properties
    override fun hashCode(): Int {
        // For example, with an id hash of 2 and enabled true, result is (2*31+1)*31 = 1953, and
        // the properties hash is then added to it.
        val result = (id.hashCode() * 31 + (if (enabled) 1 else 0)) * 31
        return properties.hashCode() + result
    }

    override fun toString(): String {
        return "FeatureFlag(id=$id, enabled=$enabled, properties=$properties)"
    }
}
