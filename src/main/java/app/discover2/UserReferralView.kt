package app.discover2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.UserReferralBinding
import app.ui.setClickAction
import com.app.tgtg.R
import activity.BaseHiltActivity as BaseActivity
import com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverBucketRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import dagger.hilt.android.internal.managers.FragmentComponentManager

class UserReferralView(context: Context): DiscoverRowView(context) {
    private lateinit var bucket: DiscoverBucket

    var binding: UserReferralBinding

    init {
        val layoutInflater = LayoutInflater.from(context)

        binding = UserReferralBinding.inflate(layoutInflater, this, true)
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setLayoutParams(layoutParams)
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        // Other row types are ignored. The previous title, button text and click action stay in
        // place.
        if (discoverRow !is DiscoverBucketRow) {
            return
        }
        // bucket is lateinit and is assigned here before any read.
        bucket = discoverRow.bucket

        binding.title.text = bucket!!.title
        binding.button.text = bucket!!.button

        // The click action is set again on every bind. It uses no bucket data, so each bind
        // installs the same behaviour.
        setClickAction {
            // The event is logged before navigating, with "Discover_Tile" as its source.
            EventTracker.instance.logEventWithValue(
                AnalyticsEvent.ACTION_INVITE_FRIENDS,
                "Source",
                "Discover_Tile"
            )
            // Throws a ClassCastException if the hosting activity is not a BaseActivity.
            val activity = FragmentComponentManager.findActivity(context) as BaseActivity
            val intent = Intent(activity, InviteFriendsActivity::class.java)
            intent.putExtra("openedFrom", "Discover")
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
