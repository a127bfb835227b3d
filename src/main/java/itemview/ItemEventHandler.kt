package itemview

import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * An item changed elsewhere (bought, favourited): the item screen reloads it when it is next
 * shown.
 */
class ItemEventHandler(private val activity: ItemViewActivity) : (Any?) -> Unit {
    override fun invoke(changed: Any?) {
        activity.viewModel.needsRefresh = true
    }
}
