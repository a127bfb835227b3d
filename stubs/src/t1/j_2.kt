// Stands in for Compose's SemanticsActions under its short name (p = CustomActions).
package t1

object j_2 {
    @JvmField val p = Key<List<a_2<*>>>("CustomActions")
}
