/*
 * Shows one DiscoverBucket as a titled horizontal row of item cards with a browse button.
 * setDiscoverRow fills the title, the ItemCell adapter and the button. The button's openBucket
 * stores the bucket in MathUtils and starts BrowseBucketActivity with extras. Clicks and favourite
 * taps pass through nullable consumer fields that the owner sets, so they may be set after
 * construction. Impressions go through trackImpressions when the inner list stops scrolling, after
 * each bind and when setActive(true) is called. Each impression is stamped with verticalPosition
 * before it reaches the bucket listener.
 */
package app.discover2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Impression
import app.analytics.ImpressionContextType
import app.auth3.ImpressionHelper
import app.binding.ItemListBinding
import app.card.ItemCard
import app.items.ItemCell
import app.items.ItemGroup
import app.parcel.ParameterComparable
import app.prefs.MathUtils
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item

/**
 * A bucket of items (CLASSIC, FAVORITES, CATEGORY…): its title, a horizontal row of item cards and
 * a button that opens all its items in BrowseBucketActivity.
 */
class GenericBucketView(context: Context) : DiscoverRowView(context) {

    val binding: ItemListBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discover_bucket_view, this, true)
    val itemsAdapter = ItemCell()
    var bucket: BucketRow? = null
    @JvmField
    var impressionHelper = ImpressionHelper()
    /**
     * The row's index in the outer list, copied into every impression this row reports.
     */
    private var verticalPosition = 0
    /**
     * Starts true, so a row that is never told otherwise reports impressions.
     */
    private var active = true
    private var impressionListener: ((Impression) -> Unit)? = null
    private var itemConsumer: ((ItemGroup, ItemCell) -> Unit)? = null
    private var favoriteClickConsumer: ((ParameterComparable) -> Unit)? = null
    private var favoriteAdapterConsumer: ((ItemCell) -> Unit)? = null
    private val rowLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    init {
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        binding.itemList.layoutManager = rowLayoutManager
        binding.itemList.adapter = itemsAdapter
        // These lambdas read the consumer fields at tap time, so setting a consumer later needs no
        // rebind. A null consumer drops the tap.
        itemsAdapter.itemClickListener = { entry, adapter -> itemConsumer?.invoke(entry, adapter) }
        itemsAdapter.favoriteClickListener = { card -> favoriteClickConsumer?.invoke(card) }
        binding.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) trackImpressions()
            }
        })
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        // A row of any other type is ignored, and the previously bound bucket stays shown.
        if (discoverRow !is DiscoverBucket) return
        bucket = discoverRow
        binding.titleText.text = discoverRow.title
        itemsAdapter.displayType = discoverRow.displayType.orEmpty()
        itemsAdapter.fillerType = discoverRow.fillerType.orEmpty()
        itemsAdapter.setItems(discoverRow.items.orEmpty())
        // The button is hidden when items is null or empty, so an empty bucket cannot be opened.
        binding.browseButton.visibility = if (discoverRow.items.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.browseButton.setOnClickListener { openBucket(discoverRow) }
        // Only a FAVORITES bucket hands its adapter to favoriteAdapterConsumer, and it does so
        // once per bind.
        if (discoverRow.displayType == "FAVORITES") favoriteAdapterConsumer?.invoke(itemsAdapter)
        // Posted so the layout manager has laid out the new items before the visible positions are
        // read.
        post { trackImpressions() }
    }

    private fun openBucket(bucket: DiscoverBucket) {
        // The bucket is kept in MathUtils as well as being sent as intent extras.
        MathUtils.displayType = bucket.displayType
        MathUtils.bucket = bucket
        val intent = Intent(context, BrowseBucketActivity::class.java)
        intent.putExtra("DISPLAY_TYPE", bucket.displayType)
        intent.putExtra("TITLE", bucket.bucketTitle)
        intent.putExtra("FILLER_TYPE", bucket.fillerType)
        context.startActivity(intent)
    }

    /** While the outer list scrolls, the row makes no impressions. */
    fun setActive(isActive: Boolean) {
        active = isActive
        // Back on once the list has stopped: the items now in view are tracked.
        if (isActive) trackImpressions()
    }

    fun setVerticalPosition(verticalPosition: Int) {
        this.verticalPosition = verticalPosition
    }

    fun setBucketImpressionListener(listener: (Impression) -> Unit) {
        impressionListener = listener
    }

    fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.itemList.setRecycledViewPool(viewPool)
    }

    fun setItemConsumer(itemConsumer: ((ItemGroup, ItemCell) -> Unit)?) {
        this.itemConsumer = itemConsumer
    }

    fun setFavoriteClickConsumer(favoriteClickConsumer: ((ParameterComparable) -> Unit)?) {
        this.favoriteClickConsumer = favoriteClickConsumer
    }

    fun setFavoriteAdapterConsumer(itemConsumer: ((ItemCell) -> Unit)?) {
        favoriteAdapterConsumer = itemConsumer
    }

    /**
     * Returns early while the row is inactive or has no listener. Each adapter entry becomes its
     * ItemCard's item, or its own item when that is an Item. Any other entry becomes null and
     * keeps its position in the list.
     */
    private fun trackImpressions() {
        if (!active) return
        val listener = impressionListener ?: return
        // Null before the first bind, which passes a null filler type.
        val fillerType = (bucket as? DiscoverBucket)?.fillerType
        impressionHelper.trackVisibleItems(
            itemsAdapter.items.map { (it as? ItemCard)?.item ?: it.item as? Item },
            rowLayoutManager,
            ImpressionContextType.DISCOVER,
            fillerType
        ) { impression ->
            impression.itemPositionVertical = verticalPosition
            listener(impression)
        }
    }
}
