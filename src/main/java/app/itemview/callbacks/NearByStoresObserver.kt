package app.itemview.callbacks

import app.itemview.callbacks.LayoutReadyListener
import com.app.tgtg.activities.tabdiscover.model.buckets.NearbyItem
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * Called when nearby stores data is received - populates the nearby stores module.
 */
internal class NearByStoresObserver(
    private val activity: ItemViewActivity,
) : (List<NearbyItem>?) -> Unit {
    override fun invoke(storeData: List<NearbyItem>?) {
        // A null or empty list leaves the stores module untouched.
        if (storeData != null && storeData.isNotEmpty()) {
            activity.binding.let { binding ->
                val item = activity.viewModel.item.value!!
                binding.storesModule.apply {
                    setItem(item)
                    setData(storeData)
                    setOnFavoriteClick(ItemViewItemCallback(activity))
                    setOnCloseButtonClicked(ItemViewBackCallback(activity))
                    // Wait for the next layout pass of the bottom view
                    activity.binding.overlay.viewTreeObserver.addOnGlobalLayoutListener(
                        LayoutReadyListener(activity.binding.overlay, activity)
                    )
                }
            }
        }
    }
}
