package app.model

/** An entry of a bucket's item list: a card in a horizontal row or a cell of a grid. */
interface DiscoverItem {
    val item: Any?
}
