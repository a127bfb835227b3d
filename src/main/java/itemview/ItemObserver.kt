package itemview

import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import utils.ItemStatusUtils

/**
 * Shows a loaded item on the item screen: store name, the modules, the favourite icon and the
 * action button.
 */
class ItemObserver(private val activity: ItemViewActivity) : (Item) -> Unit {
    override fun invoke(item: Item) {
        val binding = activity.binding
        binding.storeNameText.text = item.store.storeNameAndBranch
        binding.itemTitleText.text = item.store.storeNameAndBranch
        binding.pickupRow.text = ItemStatusUtils.getStatusText(activity, item, false)
        binding.addressModule.item = item
        binding.descriptionModule.item = item
        binding.infoModule.setItem(item)
        binding.itemPriceText2.setItem(item)
        binding.ratingModule.setItem(item)
        binding.soldOutModule.setItem(item)
        binding.favoriteIcon.updateIcon(item.favorite, false, false, false)
        activity.updateActionButton()
    }
}
