/*
 * Fills the item list adapter when a page of items arrives. It clears the adapter and works out
 * whether this was the last page. It then builds NPS survey entries from the rateable orders
 * stored per user and adds a survey row (kind 5) or a kind 2 row. The items come last, split by
 * fragment.isVisibleItem into a first group and a group after a kind 4 row.
 */
package app.manufacturer.ui

import android.view.View
import app.nps.NpsItem
import app.prefs.PrefsStore
import app.list.DataItem
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrder
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList

open class RateableOrdersCallback(private val fragment: ItemListFragment) : Function1<List<DataItem<Item>>, Unit> {
    override fun invoke(list: List<DataItem<Item>>) {
        val binding = fragment.binding!!
        binding.refreshLayout.isRefreshing = false
        val adapter = fragment.adapter
        adapter.clearAll()

        // Example: with pageSize 20, a page of 12 items marks the last page; so does currentPage
        // reaching maxPages even with a full page.
        if (list.size < fragment.viewModel.pageSize || fragment.viewModel.currentPage >= fragment.viewModel.maxPages) {
            fragment.viewModel.reachedLastPage = true
        }

        val npsItems = fragment.npsItems
        npsItems.clear()

        val userSettings = PrefsStore.usersettings
        // The user id is loaded from settings only once, since the preference key below is built
        // from it.
        if (PrefsStore.cachedUserId == null) {
            PrefsStore.cachedUserId = PrefsStore.settings.getString("currentUserId", null)
        }
        // With no user id cached, the key becomes "null_mnuRatableOrders"; missing JSON gives an
        // empty order list.
        val ratableOrdersJson = userSettings
            .getString("${PrefsStore.cachedUserId}_mnuRatableOrders", null)

        val ratableOrders = ratableOrdersJson?.let {
            ManufacturerRateableOrderList.fromJson(it)
        } ?: ManufacturerRateableOrderList(null)

        val ratableOrdersList: MutableList<ManufacturerRateableOrder>? =
            ratableOrders.manufacturerRatableOrderList?.toMutableList()

        ratableOrdersList?.forEach { order ->
            if (order.itemName != null && order.orderId != null) {
                // Orders that lack a name or an id are skipped, so npsItems can be shorter than
                // the stored list.
                npsItems.add(NpsItem(order.orderId!!, itemName = order.itemName!!, feedback = "", itemShown = false))
            }
        }

        if (npsItems.isNotEmpty()) {
            var npsItem = npsItems[0]
            npsItem?.let {
                // Only the first survey entry starts as shown.
                it.itemShown = true
            }

            // The listener gets the same mutable orders list, so closing a card removes the order
            // from what is saved again.
            val numbersListener = NpsSurveyListener(fragment, ratableOrdersList)

            if (npsItems.isNotEmpty()) {
                adapter.npsListener = numbersListener
                adapter.npsOptions = npsItems
                adapter.addItem(DataItem(null, 5))
            }
        } else {
            adapter.addItem(DataItem(null, 2))
        }

        binding.recyclerView.visibility = View.VISIBLE
        binding.title.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE

        if (list.isNotEmpty()) {
            // Every DataItem here must carry an item; a null item throws.
            val selectedItems = list.filter { fragment.isVisibleItem(it.item!!) }
            val suspendedItems = list.filterNot { fragment.isVisibleItem(it.item!!) }

            if (selectedItems.isNotEmpty()) {
                adapter.addItems(selectedItems)
            } else {
                // If no item passes the filter, a kind 3 row takes the place of the first group.
                adapter.addItem(DataItem(null, 3))
            }

            if (suspendedItems.isNotEmpty()) {
                adapter.addItem(DataItem(null, 4))
                adapter.addItems(suspendedItems)
            }
        } else {
            // An empty list shows the kind 3 row only for the page after firstPage, e.g. firstPage
            // 0 and currentPage 1.
            if (fragment.viewModel.currentPage == fragment.viewModel.firstPage + 1) {
                adapter.addItem(DataItem(null, 3))
            }
        }
    }
}
