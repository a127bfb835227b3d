// Stand-in for Coil's ComponentRegistry in its minified form z5.a_2; a_3 is its Builder, e the
// decoder factories added, c() builds the registry.
package z5

class a_2(val decoders: List<Any>) {
    class a_3 {
        val e: MutableList<Any> = ArrayList()

        fun c(): a_2 = a_2(ArrayList(e))
    }
}
