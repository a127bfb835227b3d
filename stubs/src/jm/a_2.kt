// Stands in for FastAdapter's FastItemAdapter under its short name jm.a_2: a RecyclerView adapter over
// ordered sections of rows (its own items in n, more sections added with e(index, section)).
// n(items) adds to its items, m(position, item) inserts one, o() clears them, h is told of row clicks.
package jm

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener
import java.util.TreeMap

@Suppress("UNCHECKED_CAST")
open class a_2<Item : km.a_2<*, *>> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val n: im.a_2<Item> = im.a_2()

    @JvmField
    var h: ItemClickListener<Item>? = null

    private val sections = TreeMap<Int, im.a_2<Item>>()
    private val typeRows = HashMap<Int, Item>()

    init {
        e(0, n)
    }

    /** Puts [section] at [index] among the sections (lower indexes come first). */
    fun e(index: Int, section: im.a_2<Item>): a_2<Item> {
        section.owner = this
        sections[index] = section
        notifyDataSetChanged()
        return this
    }

    fun n(items: List<Item>) = n.f(items)

    fun m(position: Int, item: Item) = n.add(position, item)

    fun o() = n.g()

    private fun locate(position: Int): Pair<im.a_2<Item>, Int> {
        var offset = position
        for (section in sections.values) {
            if (offset < section.size()) return section to offset
            offset -= section.size()
        }
        throw IndexOutOfBoundsException("No row at $position")
    }

    val count: Int
        get() = itemCount

    /** Removes the row at [position] from the section holding it (FastItemAdapter.remove). */
    fun remove(position: Int) = locate(position).let { (section, i) -> section.removeAt(i) }

    fun getItemAt(position: Int): Item = getItem(position)

    fun getItem(position: Int): Item = locate(position).let { (section, i) -> section.get(i) }

    override fun getItemCount(): Int = sections.values.sumOf { it.size() }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        typeRows[item.type] = item
        return item.type
    }

    override fun getItemId(position: Int): Long = getItem(position).identifier

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = typeRows.getValue(viewType)
        val view = row.createView(parent.context, parent)
        val holder = row.getViewHolder(view)
        view.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val (section, _) = locate(position)
                h?.onItemClick(v, section, getItem(position), position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        (getItem(position) as km.a_2<*, RecyclerView.ViewHolder>).bindView(holder, payloads)
    }
}
