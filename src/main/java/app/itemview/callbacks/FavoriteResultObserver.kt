package app.itemview.callbacks

import android.app.Activity
import android.content.Intent
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * Called to pass the updated favorite state back to the calling activity via setResult.
 * Hides the message bar when a favorite is added.
 */
internal class FavoriteResultObserver(private val activity: ItemViewActivity) : (Boolean?) -> Unit {
    override fun invoke(isFavorite: Boolean?) {
        if (isFavorite != null) {
            // As task root there is no calling activity to receive a result, so none is set.
            if (!activity.isTaskRoot) {
                // The item and its itemId must both be non-null here, or this throws.
                val itemId = activity.viewModel.item.value!!.information.itemId!!
                val result = Intent()
                result.putExtra("favorite_changed", true)
                result.putExtra("itemId", itemId)
                result.putExtra("favorite", isFavorite)
                activity.setResult(Activity.RESULT_OK, result)
            }
            // The message bar is hidden only when a favorite is added, not when it is removed.
            if (isFavorite) {
                activity.binding.itemDescriptionText.hide()
            }
        }
    }
}
