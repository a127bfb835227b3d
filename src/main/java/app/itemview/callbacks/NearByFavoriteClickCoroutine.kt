package app.itemview.callbacks

import app.viewmodel.ViewModelScope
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
        ho.f_2.c(ViewModelScope.scopeOf(viewModel), null, 0, ResultWrapper(viewModel, item, null), 3)
    }
}
