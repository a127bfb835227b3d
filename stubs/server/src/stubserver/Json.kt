// Stand-in for the app's backend: small helpers to read request JSON and build answers.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** An object of the given pairs; a null value leaves its key out, so the model's default applies. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject {
    val map = LinkedHashMap<String, JsonElement>()
    for ((k, v) in pairs) if (v != null) map[k] = json(v)
    return JsonObject(map)
}

fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Enum<*> -> JsonPrimitive(v.name)
    is Iterable<*> -> JsonArray(v.map { json(it) })
    is Array<*> -> JsonArray(v.map { json(it) })
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to json(it.value) })
    else -> JsonPrimitive(v.toString())
}

/** The first of [keys] present with a non-null value: request models may spell a field either way. */
fun JsonObject.any(vararg keys: String): JsonElement? = keys.firstNotNullOfOrNull { k -> this[k]?.takeIf { it !is JsonNull } }

fun JsonObject.str(vararg keys: String): String? = (any(*keys) as? JsonPrimitive)?.contentOrNull
fun JsonObject.long(vararg keys: String): Long? = (any(*keys) as? JsonPrimitive)?.let { it.longOrNull ?: it.doubleOrNull?.toLong() }
fun JsonObject.int(vararg keys: String): Int? = long(*keys)?.toInt()
fun JsonObject.dbl(vararg keys: String): Double? = (any(*keys) as? JsonPrimitive)?.doubleOrNull
fun JsonObject.bool(vararg keys: String): Boolean? = (any(*keys) as? JsonPrimitive)?.let { it.booleanOrNull ?: it.contentOrNull?.toBooleanStrictOrNull() }
fun JsonObject.objOf(vararg keys: String): JsonObject? = any(*keys) as? JsonObject
fun JsonObject.arr(vararg keys: String): List<JsonElement> = (any(*keys) as? JsonArray) ?: emptyList()
fun JsonObject.strings(vararg keys: String): List<String> = arr(*keys).mapNotNull { (it as? JsonPrimitive)?.contentOrNull }

fun JsonObject.need(vararg keys: String): String = str(*keys) ?: throw BadRequest("missing field ${keys.first()}")

/** A latitude/longitude pair as LatLngInfo and GeoLocation write it. */
fun JsonObject.latLng(): Pair<Double, Double>? {
    val lat = dbl("latitude", "lat") ?: return null
    val lng = dbl("longitude", "lng", "lon") ?: return null
    return lat to lng
}
