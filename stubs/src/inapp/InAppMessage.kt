// Stands in for Braze's in-app message model (com.appboy internals are not served): forJsonPut() its JSON form.
package inapp

import org.json.JSONObject

interface InAppMessage {
    fun forJsonPut(): JSONObject
}
