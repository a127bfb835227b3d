/*
 * Binds a nothing-within-distance discover bucket into a full-width row with a title, a subtitle
 * and an optional extra line taken from the bucket's spacer text.
 */
package app.discover2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiscoverNothingWithinDistanceViewBinding
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.NothingWithinDistanceBucket
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class NothingWithinDistanceRow(context: Context?) : DiscoverRowView(context) {

    var binding: DiscoverNothingWithinDistanceViewBinding
    private lateinit var bucket: DiscoverBucket

    init {
        val inflater = LayoutInflater.from(this.context)
        // Inflated with attachToRoot true, so the layout becomes a child of this view.
        binding = DiscoverNothingWithinDistanceViewBinding.inflate(inflater, this, true)

        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        // Rows of other bucket types are ignored.
        if (discoverRow !is NothingWithinDistanceBucket) return

        bucket = discoverRow.bucket
        binding.apply {
            titleText.text = bucket.title
            subtitleText.text = bucket.subtext

            // Unlike GONE, INVISIBLE keeps the line's space in the layout; any earlier text stays
            // but is not shown.
            if (bucket.spacer.isNullOrEmpty()) {
                underhoodText.visibility = View.INVISIBLE
            } else {
                underhoodText.text = bucket.spacer
                underhoodText.visibility = View.VISIBLE
            }
        }
    }
}
