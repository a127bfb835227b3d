/*
 * Discover row that only inflates the search base layout into itself and carries no per-row data.
 * setDiscoverRow returns early for any row that is not a SearchAndFilterBucket and does nothing
 * for one that is.
 */
package app.discover2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchBaseBinding
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.SearchAndFilterBucket

class SearchAndFilterCardView(context: Context) : DiscoverRowView(context) {

    override fun setDiscoverRow(discoverRow: BucketRow) {
        if (discoverRow !is SearchAndFilterBucket) {
            return
        }
    }

    init {
        val layoutInflater = LayoutInflater.from(context)

        SearchBaseBinding.inflate(layoutInflater, this, true)
        // RecyclerView.LayoutParams give the row full width and wrap-content height as a child of
        // the discover list.
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setLayoutParams(layoutParams)
    }
}
