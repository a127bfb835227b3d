package app.nps

/** Told what happens on the NPS cards: a card was closed, or its rating or feedback changed. */
interface ItemSelectionListener {
    fun onItemClosed(position: Int)
    fun onItemChanged(item: NpsItem, position: Int)
}
