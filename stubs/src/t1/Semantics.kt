// Stands in for Compose's semantics model as the short-named accessibility internals see it
// (androidx.activity.k_2 kind 3): keys, configurations, nodes, text, ranges. Compose's own classes are
// served, but the code calls these under minified names and fields.
package t1

/** A semantics property key (SemanticsPropertyKey). */
class Key<T>(val name: String) {
    override fun toString() = name
}

/** A node's semantics properties (SemanticsConfiguration): c(key) = contains, e(key) = get. */
class Config : Iterable<Map.Entry<Key<*>, Any?>> {
    private val props = LinkedHashMap<Key<*>, Any?>()

    operator fun <T> set(key: Key<T>, value: T) {
        props[key] = value
    }

    fun c(key: Key<*>): Boolean = props.containsKey(key)

    @Suppress("UNCHECKED_CAST")
    fun <T> e(key: Key<T>): T {
        if (!props.containsKey(key)) throw IllegalStateException("Key not present: $key - consider getOrElse or getOrNull")
        return props[key] as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrNull(key: Key<T>): T? = props[key] as T?

    override fun iterator(): Iterator<Map.Entry<Key<*>, Any?>> = props.entries.iterator()
}

/** The layout side of a semantics node: its id, properties and children. */
class Node(val id: Int, val config: Config, val children: List<Node> = emptyList())

/** Text with its plain string in b (AnnotatedString). */
class AnnotatedText(@JvmField val b: String) : CharSequence by b {
    override fun toString() = b
}

/** A selection range packed into one Long, start in the upper 32 bits (TextRange). */
class TextRange(@JvmField val a: Long)

/** An accessibility role; a is its value (Role). */
class Role(@JvmField val a: Int)

/** The scroll position of a scrollable node (ScrollAxisRange). */
class ScrollRange(val value: () -> Float, val maxValue: () -> Float)

/** An accessibility action: a its label, b what it runs (AccessibilityAction). */
class a_2<T>(@JvmField val a: String?, @JvmField val b: T?)

/** A semantics node with its bounds on screen. */
class NodeWithBounds(@JvmField val a: q_2, val bounds: android.graphics.Rect)
