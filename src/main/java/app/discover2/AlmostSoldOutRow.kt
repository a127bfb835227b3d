/*
 * Renders an almost-sold-out discover bucket as a title, a subtitle and a progress bar that
 * animates upward each time a row is bound.
 */
package app.discover2

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiscoverAlmostSoldOutViewBinding
import com.app.tgtg.activities.tabdiscover.model.buckets.AlmostSoldOutBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class AlmostSoldOutRow(context: Context?) : DiscoverRowView(context) {

    val binding = DiscoverAlmostSoldOutViewBinding.inflate(LayoutInflater.from(this.context), this, true)
    private lateinit var bucket: DiscoverBucket
    private var highlighted: Boolean = false

    /**
     * The bar rests at 50 and animates to 85, or to 100 for a highlighted bucket.
     */
    private val startProgress = 50
    private val warningProgress = 85
    private val fullProgress = 100

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.apply {
            progressBar.progress = startProgress
        }
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        // Rows of any other bucket type are ignored and leave the view unchanged.
        if (discoverRow !is AlmostSoldOutBucket) return

        bucket = discoverRow.bucket
        highlighted = discoverRow.highlighted
        binding.apply {
            bucketTitle.text = bucket.title
            bucketSubtitle.text = bucket.subtext

            val endProgress = if (highlighted) fullProgress else warningProgress
            // Example: a highlighted row waits 300 ms and then counts from 50 to 100 over 800 ms,
            // writing each integer step into the bar.
            val progressAnimation = ValueAnimator.ofInt(startProgress, endProgress).apply {
                addUpdateListener { animation: ValueAnimator -> progressBar.progress = animation.animatedValue as Int }
                startDelay = 300
                duration = 800
            }

            // Every bind starts a new animation from 50, whatever the bar currently shows.
            progressAnimation.start()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
