package app.list

/** One row of an item list: an item (kind 1) or a row of another kind with no item. */
data class DataItem<T>(val item: T?, val kind: Int)
