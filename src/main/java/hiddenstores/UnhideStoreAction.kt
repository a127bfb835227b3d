package hiddenstores

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.model.remote.item.response.Item

/** The confirmed removal of item's store from the hidden stores. */
class UnhideStoreAction(val activity: HiddenStoresActivity, val item: Item) : () -> Unit {
    override fun invoke() = activity.viewModel.unhideStore(item)
}
