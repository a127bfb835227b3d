/*
 * Shows the location selector as a full-width RecyclerView row. Binding a LocationRow makes the
 * embedded location view load the saved location. It also sends that view's change-location action
 * to MainActivity.changeLocation on the activity behind this view's context; rows of other types
 * are ignored.
 */
package app.discover2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiscoverLocationBaseBinding
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.LocationRow
import dagger.hilt.android.internal.managers.FragmentComponentManager

class LocationCard(context: Context) : DiscoverRowView(context) {
    private val binding: DiscoverLocationBaseBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discover_location_card, this, true)
        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        if (discoverRow !is LocationRow) return

        binding.discoverLocationView.loadSavedLocation()
        // The cast to MainActivity runs only when the change action fires, so a different host
        // activity fails at that moment, not when the row is bound.
        val activity = FragmentComponentManager.findActivity(getContext()) as Activity
        binding.discoverLocationView.onChangeLocation = {
            (activity as MainActivity).changeLocation()
        }
    }
}
