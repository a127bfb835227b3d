/*
 * Holds the cards of a carousel row in items and builds a card view for each row's layout id.
 * Binding passes the row to the view's setDiscoverRow. Cards that can dismiss themselves are given
 * a callback into removeAt. removeAt drops the row, animates the removal and then calls listener.
 */
package app.discoverlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover2.CareersCardView
import app.discover2.DiscoverRowView
import app.discover2.DonationCardView
import app.discover2.HowDoesItWorkCard
import app.discover2.RatingCardView
import app.discover2.UserReferralView
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow

/**
 * The cards of a carousel row (donation, how it works, careers, rating, referral). A card that
 * takes itself away leaves items and then tells listener, so the carousel can follow.
 */
class BucketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<BucketRow>()
    var listener: (() -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the row's layout resource id. Any id that is not matched below produces a
     * UserReferralView.
     */
    override fun getItemViewType(position: Int): Int = items[position].layoutFile

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The holder is assigned before the method returns, so the runnable can use it by the time
        // a card runs it.
        lateinit var holder: RecyclerView.ViewHolder
        // The position is read when the card is removed, so it stays correct after earlier
        // removals.
        val remove = Runnable { removeAt(holder.bindingAdapterPosition) }
        val view: DiscoverRowView = when (viewType) {
            R.layout.discover_donation_view -> DonationCardView(context)
            R.layout.discover_how_does_it_work -> HowDoesItWorkCard(context).also { it.setSelfRemovalRunnable(remove) }
            // The careers card removes by row identity. If the row is absent, indexOf gives -1,
            // and removeAt ignores it.
            R.layout.discover_careers -> CareersCardView(context) { row -> removeAt(items.indexOf(row)) }
            R.layout.discover_rating -> RatingCardView(context).also { it.setSelfRemovalRunnable(remove) }
            else -> UserReferralView(context)
        }
        // A card in a carousel is as wide as the carousel.
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        holder = object : RecyclerView.ViewHolder(view) {}
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as DiscoverRowView).setDiscoverRow(items[position])
    }

    private fun removeAt(position: Int) {
        // Ignores out-of-range positions, such as -1 from indexOf or a holder that is no longer
        // bound.
        if (position < 0 || position >= items.size) return
        items.removeAt(position)
        notifyItemRemoved(position)
        listener?.invoke()
    }
}
