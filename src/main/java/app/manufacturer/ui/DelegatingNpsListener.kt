package app.manufacturer.ui

import app.nps.ItemSelectionListener
import app.nps.NpsItem

/**
 * Forwards NPS selections to the delegate. When the delegate is null, selections are dropped
 * without error.
 */
class DelegatingNpsListener(val delegate: ItemSelectionListener?) :
    ItemSelectionListener {

    override fun onIndexSelected(selectedIndex: Int) {
        delegate?.onIndexSelected(selectedIndex)
    }

    override fun onItemSelected(item: NpsItem, selectedIndex: Int) {
        delegate?.onItemSelected(item, selectedIndex)
    }
}
