/*
 * Fetches an item by id and stores it under the saved-state key "item", posting any exception to
 * the view model's errors.
 */
package app.checkout.coroutines

import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateItemCoroutine(viewModel: EmbeddedCheckoutViewModel, itemId: String) {
    try {
        // Only the fetch runs on IO. The saved-state writes run on the caller's dispatcher.
        val item = withContext(Dispatchers.IO) {
            viewModel.repository.getItem(itemId)
        }
        viewModel.savedState.set("item", item)
        viewModel.savedState.set("item", viewModel.currentItem())
    } catch (e: Exception) {
        viewModel.errors().postValue(e)
    }
}
