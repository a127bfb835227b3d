package app.adapter

/** One row of an item list: the item, or null for a loading row, with its view type. */
class DataItem<T>(val item: T?, val viewType: Int) {
    val data: T? get() = item
}
