package app.itemview.callbacks

import com.app.tgtg.activities.itemview.ItemViewViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The item is not available: the other items of its store are loaded (store/v4/{storeId}) and
 * the ones still on sale offered instead.
 */
class ItemCoroutine(private val model: ItemViewViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadStoreAlternatives()
    }
}
