// Stands in for Compose's SemanticsConfiguration getOrNull under its short name.
package t1

object l_2 {
    @JvmStatic
    fun <T> a(config: Config, key: Key<T>): T? = config.getOrNull(key)
}
