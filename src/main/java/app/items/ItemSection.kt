package app.items

/** One entry of an item section. */
interface ItemEntry

/** A section of item entries, shown as one child view per entry. */
class ItemSection(val entries: List<ItemEntry>)
