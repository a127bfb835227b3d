package hiddenstores

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.model.remote.item.response.Item

/** The remove popup's positive action: unhides the item's store. */
class UnhideStoreAction(private val activity: HiddenStoresActivity, private val item: Item) : () -> Unit {
    override fun invoke() = activity.viewModel.removeHiddenStore(item)
}
