/*
 * Shows a LOGO_ONLY bucket: a title and a horizontal StoreAdapter of store logos. setDiscoverRow
 * copies the title and display type into the adapter and replaces its whole store list. The browse
 * button gets a BrowseBucketClickListener built on this view. Logo taps go through
 * storeInformationCallback, which setItemConsumer fills from a Kotlin function.
 */
package app.discover2

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemListBinding
import app.items.StoreAdapter
import app.view.setOnClick
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.StoreInformation
import java.util.function.BiConsumer

/**
 * A LOGO_ONLY bucket: its title and a row of store logos. A logo tap goes to
 * storeInformationCallback; the button opens the bucket in BrowseBucketActivity.
 */
class StoreInfoBinder(context: Context) : DiscoverRowView(context) {

    val binding: ItemListBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discover_bucket_view, this, true)
    /**
     * Set only by setDiscoverRow. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bucket: DiscoverBucket
    var storeInformationCallback: BiConsumer<StoreInformation, StoreAdapter>? = null
    private val storeAdapter = StoreAdapter()

    init {
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        binding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.itemList.adapter = storeAdapter
        // The callback is read at tap time, so it can be replaced later. While it is null, taps do
        // nothing.
        storeAdapter.storeClickListener = { store, adapter -> storeInformationCallback?.accept(store, adapter) }
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        if (discoverRow !is DiscoverBucket) return
        bucket = discoverRow
        binding.titleText.text = discoverRow.title
        storeAdapter.storeTitle = discoverRow.title
        storeAdapter.displayType = discoverRow.displayType
        // The store list is cleared and refilled, then fully redrawn, so no stale stores remain. A
        // null store list leaves the row empty.
        storeAdapter.stores.clear()
        storeAdapter.stores.addAll(discoverRow.stores.orEmpty())
        storeAdapter.notifyDataSetChanged()
        binding.browseButton.setOnClick(BrowseBucketClickListener(this))
    }

    fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.itemList.setRecycledViewPool(viewPool)
    }

    fun setItemConsumer(itemConsumer: ((StoreInformation, StoreAdapter) -> Unit)?) {
        // Wraps the function in a BiConsumer. Passing null clears the callback.
        storeInformationCallback = itemConsumer?.let { consumer -> BiConsumer { store, adapter -> consumer(store, adapter) } }
    }
}
