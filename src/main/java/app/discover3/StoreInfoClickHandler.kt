/*
 * Shows the store information dialog for a tapped store on the Discover screen, using the
 * adapter's store title and display type.
 */
package app.discover3

import kotlinx.coroutines.Dispatchers
import app.model.StoreAdapter
import app.store.StoreInfoDialog
import com.app.tgtg.model.remote.item.StoreInformation
import kotlin.jvm.internal.Lambda

/** Store click: shows the StoreInfoDialog */
class StoreInfoClickHandler(private val fragment: DiscoverFragment) : Lambda<Unit>(2), Function2<StoreInformation, StoreAdapter, Unit> {
    override fun invoke(info: StoreInformation, subItemAdapter: StoreAdapter) {
        val storeTitle = subItemAdapter.storeTitle
        val displayType = subItemAdapter.displayType
        // A store with no store_id is ignored; past this check storeTitle must be non-null, or the
        // !! below throws.
        if (info.store_id == null) return
        val activity = fragment.requireActivity()
        // A new scope on the IO dispatcher is made for each click and handed to the dialog.
        val scope = kotlinx.coroutines.CoroutineScope(Dispatchers.IO)
        val dialog = StoreInfoDialog(activity, storeTitle!!, info, scope, displayType, "Screen_Discover")
        dialog.show()
    }
}
