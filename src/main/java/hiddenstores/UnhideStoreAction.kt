package hiddenstores

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.model.remote.item.response.Item

<<<<<<< HEAD
/** The confirmed removal of item's store from the hidden stores. */
class UnhideStoreAction(val activity: HiddenStoresActivity, val item: Item) : () -> Unit {
    override fun invoke() = activity.viewModel.unhideStore(item)
=======
/** The remove popup's positive action: unhides the item's store. */
class UnhideStoreAction(private val activity: HiddenStoresActivity, private val item: Item) : () -> Unit {
    override fun invoke() = activity.viewModel.removeHiddenStore(item)
>>>>>>> w4profa
}
