package itemview

import androidx.lifecycle.Observer
import app.itemview.callbacks.ItemViewFavoriteObserver
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * Shows a loaded item on the item screen: store name, the modules, the favourite icon and the
 * action button; then the favourite observer lays out the sold-out state and tracks the view.
 */
class ItemObserver(private val activity: ItemViewActivity) : Observer<Item> {
    override fun onChanged(value: Item) {
        val binding = activity.binding
        binding.storeNameText.text = value.store.storeNameAndBranch
        binding.itemTitleText.text = value.store.storeNameAndBranch
        binding.addressModule.item = value
        binding.descriptionModule.item = value
        binding.infoModule.setItem(value)
        binding.itemPriceText2.setItem(value)
        binding.ratingModule.setItem(value)
        binding.soldOutModule.setItem(value)
        binding.favoriteIcon.updateIcon(value.favorite, false, false, false)
        activity.updateActionButton()
        ItemViewFavoriteObserver(activity, activity.viewModel).invoke(value.favorite)
    }
}
