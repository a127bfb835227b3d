// Stands in for the Facebook SDK's GraphRequest under its short name: c_2.i(path, params, callback) makes a
// POST request, c() runs it and waits; the response's b is its JSON object.
package pd

import android.os.Bundle
import com.facebook.GraphRequest
import org.json.JSONObject

class w_2(val request: GraphRequest) {
    class Response(@JvmField val b: JSONObject?)

    fun c(): Response = Response(request.executeAndWait().jsonObject)

    object c_2 {
        @JvmStatic
        fun i(graphPath: String, parameters: Bundle, callback: GraphRequest.Callback?): w_2 =
            w_2(GraphRequest.newPostRequestWithBundle(null, graphPath, parameters, callback))
    }
}
