// Stands in for Compose's SemanticsNode under its short name: a its layout node, f / f() its
// properties, g and c_4 its id.
package t1

class q_2(@JvmField val a: Node, val mergingEnabled: Boolean) {
    @JvmField val f: Config = a.config
    @JvmField val g: Int = a.id
    @JvmField val c_4: Int = a.id

    fun f(): Config = f

    val children: List<q_2> get() = a.children.map { q_2(it, mergingEnabled) }
}
