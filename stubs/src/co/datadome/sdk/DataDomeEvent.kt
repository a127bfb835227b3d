// Stands in for the DataDome SDK (not served): one event the SDK reports, as JSON.
package co.datadome.sdk

import org.json.JSONObject

class DataDomeEvent(val type: Int, val message: String, val source: String) {
    val date: Long = System.currentTimeMillis()

    fun customJsonString(): String =
        JSONObject().put("id", type).put("message", message).put("source", source).put("date", date).toString()
}
