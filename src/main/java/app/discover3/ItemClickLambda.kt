/*
 * Opens the item screen with source "BROWSE" and origin Screen_Browse_List when a BrowseListItem
 * row is clicked; other rows are ignored.
 */
package app.discover3

import android.view.View
import app.browse.BrowseListItem
import app.navigation.Navigator

class ItemClickLambda(private val searchFragment: SearchFragment) : Function4<View, items.ItemAdapter<km.a_2<*, *>>, km.a_2<*, *>, Int, Unit> {
    override fun invoke(view: View, adapter: items.ItemAdapter<km.a_2<*, *>>, row: km.a_2<*, *>, position: Int) {
        if (row is BrowseListItem) {
            // The item id is asserted non-null, so a row without item information throws.
            Navigator.openItem(searchFragment.requireActivity(), row.item?.information?.itemId!!, null, "BROWSE", openedFrom = "Screen_Browse_List")
        }
    }
}
