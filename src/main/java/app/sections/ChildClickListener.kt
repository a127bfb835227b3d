package app.sections

import android.view.View
import app.items.ItemEntry
import app.items.ItemSection

/** What ClickDispatcher2 logs when a section without entries is clicked. */
const val EmptySectionMessage = "Click on a section without entries"

/**
 * Click source of a section's child views: child view i shows entry i of section, and a click on
 * it goes to clickHandler with the section's index.
 */
interface ChildClickListener {
    val section: ItemSection
    val sectionIndex: Int
    val childViews: List<View>?
    val clickHandler: EntryClickHandler

    interface EntryClickHandler {
        fun onEntryClick(sectionIndex: Int, entry: ItemEntry, section: ItemSection)
    }
}
