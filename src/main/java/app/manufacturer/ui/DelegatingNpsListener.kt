/*
 * Forwards NPS rating closed and changed events to an optional delegate listener, and does nothing
 * when the delegate is null.
 */
package app.manufacturer.ui

import app.nps.ItemSelectionListener
import app.nps.NpsItem

class DelegatingNpsListener(val delegate: ItemSelectionListener?) :
    ItemSelectionListener {

    override fun onItemClosed(selectedIndex: Int) {
        delegate?.onItemClosed(selectedIndex)
    }

    override fun onItemChanged(item: NpsItem, selectedIndex: Int) {
        delegate?.onItemChanged(item, selectedIndex)
    }
}
