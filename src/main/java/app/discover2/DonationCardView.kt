/*
 * Shows a donation bucket as a full-width RecyclerView row. The constructor inflates the layout
 * through data binding. setDiscoverRow fills the title and button text from the row's bucket,
 * widens the card's side margins for non-compact rows and attaches a click listener. Lookups of
 * the inner card view go through a per-instance cache.
 */
package app.discover2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.DonationBinding
import app.view.clickable
import app.view.toPx
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.DonationRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class DonationCardView(context: Context) : DiscoverRowView(context) {

    var binding: DonationBinding
    lateinit var bucket: DiscoverBucket
    private val viewCache = mutableMapOf<Int, View>()

    fun findDonationCardView(id: Int): View? {
        // The first lookup for an id stores the view it finds, so later calls for that id return
        // it without searching the view hierarchy again.
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    private var compact: Boolean = false

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discover_donation_view, this, true)
        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        // Rows of any other type are ignored and the view stays unchanged.
        if (discoverRow !is DonationRow) return

        bucket = discoverRow.bucket
        compact = discoverRow.compact

        binding.titleText.text = bucket.title
        binding.buttonText.text = bucket.button

        val updatedLayout = (findDonationCardView(R.id.donationCardView) as ConstraintLayout).layoutParams
        var layout = updatedLayout as ViewGroup.MarginLayoutParams

        // Non-compact rows get 8 (converted by toPx) on the left and right; compact rows keep
        // whatever margins the layout already has.
        if(!compact){
            layout.setMargins(8.toPx(), 0,8.toPx(), 0)
        }

        (findDonationCardView(R.id.donationCardView) as ConstraintLayout).layoutParams = layout

        clickable(DonationClickListener(this))
    }
}
