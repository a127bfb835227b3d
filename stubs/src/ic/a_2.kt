// Stands in for Braze's BrazeProperties under its short name ic.a_2: b(key, value) adds a property.
package ic

class a_2 {
    val properties = LinkedHashMap<String, Any>()

    fun b(key: String, value: Any): a_2 {
        properties[key] = value
        return this
    }
}
