/*
 * Opens the details screen of a tapped info item on the Discover screen.
 */
package app.discover3

import app.navigation.Navigator
import com.app.tgtg.model.remote.item.response.Item
import kotlin.jvm.internal.Lambda

/** Info item click: opens the item details */
class InfoItemClickHandler(private val fragment: DiscoverFragment) : Lambda<Unit>(3), Function3<Item, String, String, Unit> {
    override fun invoke(item: Item, displayType: String, fillerType: String) {
        val id = item.information.itemId
        // Items without an id are ignored; otherwise the id goes to Navigator.openItem as a
        // string, with the display and filler types.
        if (id == null) return
        val itemId = id.toString()
        val activity = fragment.requireActivity()
        Navigator.openItem(activity, itemId, null, "DISCOVER", displayType, openedFrom = "Screen_Discover", fillerType = fillerType)
    }
}
