package itemview

import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * An item changed elsewhere (bought, favourited): the item screen reloads it when it is next
 * shown.
 */
class ItemEventHandler(private val activity: ItemViewActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.needsRefresh = true
    }
}
