// Stands in for Braze's internal request that carries a payload under its short name: c() the payload,
// whose x() renders it.
package app.messaging

import org.json.JSONObject

open class i0_2(address: String, private val payload: Payload?) : c2_2(address) {
    class Payload(private val json: JSONObject) {
        fun x(): JSONObject = json
    }

    fun c(): Payload? = payload
}
