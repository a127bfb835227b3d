/*
 * RecyclerView adapter for the discover feed, where each entry in discoverRows is a BucketRow
 * whose layoutFile doubles as the view type. onCreateViewHolder maps that layout id to a
 * DiscoverRowView subclass and wires the owner's callbacks into it, and onBindViewHolder hands the
 * row to that view. itemConsumer, the favorite consumers and storeConsumer are read once, when a
 * view is created, so they should be assigned before the first layout pass. impressionListener and
 * the nearby-item callbacks are read each time an event fires. Rating and carousel rows can remove
 * themselves from discoverRows and notify the adapter.
 */
package app.discover2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.ItemRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item
import app.analytics.Impression
import app.parcel.ParameterComparable
import app.items.ItemCell
import app.card.ItemCard
import app.items.ItemGroup
import app.items.StoreAdapter

class DiscoverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val discoverRows = ArrayList<BucketRow>()
    /**
     * Shared by the nested lists of store and generic bucket rows, so item views can be recycled
     * across rows.
     */
    val viewPool = RecyclerView.RecycledViewPool()

    var itemConsumer: ((ItemGroup, ItemCell) -> Unit)? = null
    var itemClickListener: ((Item, displayType: String, fillerType: String) -> Unit)? = null
    var storeConsumer: ((StoreInformation, StoreAdapter) -> Unit)? = null
    var favoriteAdapterConsumer: ((ItemCell) -> Unit)? = null
    var favoriteClickConsumer: ((ParameterComparable) -> Unit)? = null
    var impressionListener: ((Impression) -> Unit)? = null
    var emptyAction: (() -> Unit)? = null

    override fun getItemCount(): Int = discoverRows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds for all of them.
        holder as BucketViewHolder

        val discoverRow = discoverRows[position]

        holder.row.setDiscoverRow(discoverRow)
        (holder.row as? GenericBucketView)?.setVerticalPosition(verticalPosition = position)

        // Rows other than DiscoverBucket need nothing beyond setDiscoverRow.
        if (discoverRow !is DiscoverBucket) {
            return
        }
        // Never recycle the recommendations bucket
        if (discoverRow.displayType == "RECOMMENDATIONS") {
            holder.setIsRecyclable(false)
        }
    }

    /**
     * Rows with the same layout share holders; for example, two carousel rows both reuse
     * DiscoverCarouselView holders.
     */
    override fun getItemViewType(position: Int): Int = discoverRows[position].layoutFile

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bucketRowView = when(viewType) {
            R.layout.discover_supermarket_bucket_view -> {
                StoreInfoBinder(parent.context).apply {
                    setViewPool(viewPool = viewPool)

                    // Wraps storeConsumer in a new lambda, or gives null when storeConsumer is
                    // unset at creation time; assigning it later does not reach this view.
                    val function = storeConsumer?.let { consumer ->
                        { store: StoreInformation, adapter: StoreAdapter -> consumer(store, adapter) }
                    }

                    setItemConsumer(itemConsumer = function)
                }
            }
            R.layout.search_and_filter_card -> {
                SearchAndFilterCardView(parent.context)
            }
            R.layout.discover_user_referral -> {
                UserReferralView(parent.context)
            }
            R.layout.discover_location_card -> {
                LocationCard(parent.context)
            }
            R.layout.discover_donation_view -> {
                DonationCardView(parent.context)
            }
            R.layout.discover_rating -> {
                RatingCardView(parent.context).also { view ->
                    view.setSelfRemovalRunnable(Runnable {
                        // The position is looked up when the runnable runs, not captured at bind,
                        // because earlier removals shift it. NO_POSITION, for example when the
                        // view is detached, removes nothing.
                        val position = (view.parent as? RecyclerView)?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION
                        if (position != RecyclerView.NO_POSITION) {
                            // The list shrinks before the notification so getItemCount already
                            // matches what RecyclerView is told.
                            discoverRows.removeAt(position)
                            notifyItemRemoved(position)
                        }
                    })
                }
            }
            R.layout.discover_nearby_item -> {
                NearbyItemView(parent.context).also {
                    // These lambdas read itemClickListener and favoriteClickConsumer when fired,
                    // so they pick up values assigned after creation.
                    it.onItemCardViewClicked = { item, displayType, fillerType ->
                        itemClickListener?.invoke(item, displayType, fillerType)
                    }
                    it.onFavoriteClicked = { item ->
                        favoriteClickConsumer?.invoke(ItemCard(item))
                    }
                }
            }
            R.layout.discover_carousel -> {
                DiscoverCarouselView(parent.context).also { view ->
                    view.setSelfRemovalRunnable(Runnable {
                        // Same self-removal logic as for the rating card.
                        val position = (view.parent as? RecyclerView)?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION
                        if (position != RecyclerView.NO_POSITION) {
                            discoverRows.removeAt(position)
                            notifyItemRemoved(position)
                        }
                    })
                }
            }
            R.layout.discover_not_live_here_view -> {
                NotLiveHereRow(parent.context)
            }
            R.layout.discover_nothing_within_distance_view -> {
                NothingWithinDistanceRow(parent.context)
            }
            R.layout.discover_almost_sold_out_view -> {
                AlmostSoldOutRow(parent.context)
            }
            else -> {
                // Fallback for every layout id not matched above.
                GenericBucketView(parent.context).apply {
                    setBucketImpressionListener {
                        impressionListener?.invoke(it)
                    }
                    setViewPool(viewPool = viewPool)
                    setItemConsumer(itemConsumer = itemConsumer)
                    setFavoriteClickConsumer(favoriteClickConsumer = favoriteClickConsumer)
                    setFavoriteAdapterConsumer(itemConsumer = favoriteAdapterConsumer)
                }
            }
        }

        return BucketViewHolder(row = bucketRowView)
    }

    /**
     * Index of the first ItemRow, or -1 when there is none.
     */
    fun indexOfRecommendations(): Int = discoverRows.indexOfFirst { discoverRow ->
        discoverRow is ItemRow
    }

    /**
     * Returns the index of the first row of the same class as the passed row
     * @param bucketRow row by which the class is determined
     */
    fun indexOfBucketType(bucketRow: BucketRow) : Int = discoverRows.indexOfFirst { discoverRow ->
        discoverRow::class == bucketRow::class
    }

    fun getRecommendations(): ArrayList<BucketRow> {
        val list = ArrayList<BucketRow>()
        // Copies the ItemRows in their feed order into a new list, which is empty when there are
        // none; later edits to the result do not touch discoverRows.
        discoverRows.filterTo(destination = list) { bucketRow ->
            bucketRow is ItemRow
        }
        return list
    }

    /**
     * Keeps the row typed as DiscoverRowView so binding can call setDiscoverRow without casting
     * itemView.
     */
    class BucketViewHolder(val row: DiscoverRowView) : RecyclerView.ViewHolder(row)
}
