/*
 * Describes a backend server, builds its base URL from the HTTPS and production flags, and
 * converts itself to and from JSON.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class Server(
    val name: String = "Prod (nearest)",
    val domain: String = "backend.example",
    val production: Boolean = true,
    val https: Boolean = true,
    val port: Int? = null
) {
    // Plain HTTP is only used for non-production servers without HTTPS
    val url
        get() = when {
            https != true && production != true -> "http://$domain"
            else -> "https://$domain"
        }

    fun toJson(): String = Json.encodeToString(this)

    companion object {
        // A null string yields null without parsing, while malformed JSON throws from
        // decodeFromString.
        fun fromJson(jsonString: String?): Server? = jsonString?.let { Json.decodeFromString<Server>(jsonString) }
    }
}
