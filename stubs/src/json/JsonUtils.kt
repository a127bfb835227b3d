// Stands in for Braze's JSON helper (not served): toJsonString renders a JSON object as text.
package json

import org.json.JSONObject

object JsonUtils {
    @JvmStatic
    fun toJsonString(json: JSONObject?): String = json?.toString(2) ?: ""
}
