package app.adapter

/** One row of a list adapter: its data (none for a loading row) and its view type. */
class DataItem<T>(val data: T?, val viewType: Int) {
    val item: T? get() = data
}
