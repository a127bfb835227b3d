/*
 * Converts a failed HTTP call into an error carrying the server's code, message and stack trace
 * text. The factory accepts any throwable. Only an HttpException whose error body parses, and
 * whose first errors entry has a code, produces an instance; anything else yields null.
 */
package app.network.exception

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException

data class ApiException(val code: String?, override val message: String?, val stackTrace: String?) : Throwable(message) {

    object Factory {

        /** Reads the first entry of the "errors" array in an HTTP error body; null when it has no code or cannot be parsed. */
        fun fromThrowable(throwable: Throwable): ApiException? {
            if (throwable is HttpException) {
                val json = throwable.response()?.errorBody()
                    ?.string()
                    ?.trim()
                    ?.let { jsonErrorResponse ->
                        val error = runCatching {
                            // get(0) and !! throw on an empty errors array, a missing key or a
                            // non-object entry; runCatching turns those, and malformed JSON, into
                            // null through getOrNull.
                            val errorObject = Json.parseToJsonElement(jsonErrorResponse).jsonObject["errors"]?.jsonArray?.get(0)?.jsonObject!!
                            errorObject["code"]?.jsonPrimitive?.content?.let { code ->
                                ApiException(
                                    code = code,
                                    message = errorObject["message"]?.jsonPrimitive?.content,
                                    stackTrace = errorObject["stack_trace"]?.jsonPrimitive?.content,
                                )
                            }
                        }
                        error.getOrNull()
                    }
                return json
            }
            return null
        }

    }

}
