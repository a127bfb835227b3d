package app.itemview.callbacks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * Handles the nearby stores favorite button click by launching the favorite
 * update for [item] in the view model's scope.
 */
internal class NearByFavoriteClickCoroutine(
    private val activity: ItemViewActivity,
    private val item: Item,
) {
    fun run() {
        val viewModel = activity.viewModel
        // This runs in the view model's scope rather than one owned by the activity.
        viewModel.viewModelScope.launch { viewModel.setNearbyFavorite(item) }
    }
}
