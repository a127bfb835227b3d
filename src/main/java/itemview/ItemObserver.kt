package itemview

import app.itemview.AddressClickHandler
import app.itemview.AllergensClickHandler
import app.itemview.DescriptionLayoutListener
import app.itemview.callbacks.ItemViewRefreshObserver
import app.itemview.callbacks.ItemViewTrackingListener
import app.itemview.callbacks.SoldOutStateObserver
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import utils.ItemStatusUtils

/**
 * Shows a loaded item on the item screen: store name, status, the modules (the address opens the
 * store, the allergens button their popup, a long description folds), the favourite icon and
 * the action button.
 */
class ItemObserver(private val activity: ItemViewActivity) : (Item) -> Unit {
    override fun invoke(item: Item) {
        val binding = activity.binding
        binding.storeNameText.text = item.store.storeNameAndBranch
        binding.itemTitleText.text = item.store.storeNameAndBranch
        binding.pickupRow.text = ItemStatusUtils.getStatusText(activity, item, false)

        val address = binding.addressModule
        address.item = item
        address.binding.storeAdress.text =
            item.pickupLocation?.address?.streetAddress ?: item.store.storeLocation.address.streetAddress
        address.setOnClickListener(AddressClickHandler(address))

        val description = binding.descriptionModule
        description.item = item
        description.trackEvent = ItemViewTrackingListener(activity)
        description.binding.descriptionText.text = item.information.description
        description.binding.allergensBtn.setOnClickListener(AllergensClickHandler(activity, item, description))
        description.viewTreeObserver.addOnGlobalLayoutListener(
            DescriptionLayoutListener(description, description, description.binding)
        )

        binding.infoModule.setItem(item)
        binding.itemPriceText2.setItem(item)
        binding.ratingModule.setItem(item)
        binding.soldOutModule.setItem(item)
        binding.soldOutModule.itemClickListener = ItemViewRefreshObserver(activity)
        binding.favoriteIcon.updateIcon(item.favorite, false, false, false)
        // A favourite turned over (here or by the sold-out toggle) updates both icons.
        val favoriteIcons = SoldOutStateObserver(binding)
        item.setOnFavoriteChangedListener { _, favorite -> favoriteIcons(favorite) }
        activity.updateActionButton()
    }
}
