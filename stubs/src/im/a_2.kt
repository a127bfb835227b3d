// Stands in for FastAdapter's ItemAdapter (also its FooterAdapter) under its short name im.a_2: one
// ordered section of rows inside a jm.a_2; changes redraw the list it belongs to.
// h() = the rows, g() = clear, f(items) adds, set/add change them.
package im

import hm.c_2
import items.ItemAdapter

open class a_2<Item : km.a_2<*, *>> : ItemAdapter<Item>, c_2 {
    private val rows = ArrayList<Item>()

    /** The list adapter this section is in; set by jm.a_2.e. */
    internal var owner: jm.a_2<*>? = null

    fun h(): List<Item> = rows.toList()

    fun size(): Int = rows.size

    fun get(position: Int): Item = rows[position]

    fun set(items: List<Item>) {
        rows.clear()
        rows.addAll(items)
        owner?.notifyDataSetChanged()
    }

    fun add(vararg items: Item) {
        rows.addAll(items)
        owner?.notifyDataSetChanged()
    }

    fun f(items: List<Item>) {
        rows.addAll(items)
        owner?.notifyDataSetChanged()
    }

    fun add(position: Int, item: Item) {
        rows.add(position, item)
        owner?.notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        rows.removeAt(position)
        owner?.notifyDataSetChanged()
    }

    fun g() {
        rows.clear()
        owner?.notifyDataSetChanged()
    }
}
