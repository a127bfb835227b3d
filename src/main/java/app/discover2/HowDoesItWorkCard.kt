package app.discover2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.HowItWorksBaseBinding
import app.prefs.PrefsStore
import app.ui.clickable
import app.util.toPx
import com.app.tgtg.R
import activity.BaseHiltActivity as BaseActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.HowDoesItWorkRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import dagger.hilt.android.internal.managers.FragmentComponentManager

class HowDoesItWorkCard(context: Context) : DiscoverRowView(context) {
    companion object {
        /**
         * A stored timestamp of 0 or less means the card has not been shown yet.
         */
        const val UNSET: Int = 0
    }

    private lateinit var bucket: DiscoverBucket
    var binding: HowItWorksBaseBinding
    private lateinit var discoverRow: BucketRow
    private var selfRemovalRunnable: Runnable? = null
    private var compact: Boolean = false
    private var showClose: Boolean = true

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discover_how_does_it_work, this, true)
        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * Throws if no HowDoesItWorkRow has been bound yet, since discoverRow is lateinit.
     */
    fun getBucket(): BucketRow = discoverRow

    override fun setDiscoverRow(discoverRow: BucketRow) {
        if (discoverRow !is HowDoesItWorkRow) return

        this.discoverRow = discoverRow
        bucket = discoverRow.bucket
        compact = discoverRow.compact
        showClose = discoverRow.showClose

        // Remember when the card was first shown
        if (PrefsStore.getUserSettings()
                .getLong(PrefsStore.getCurrentUserId() + "howDoesItWorkCardTimeStamp", UNSET.toLong()) <= UNSET) {
            // The key is prefixed with the current user id, so each user gets one first-shown
            // time. Later binds never overwrite it.
            val now = System.currentTimeMillis();
            PrefsStore.getUserSettings()
                .edit()
                .putLong(PrefsStore.getCurrentUserId() + "howDoesItWorkCardTimeStamp", now)
                .apply();
        }

        binding.titleText.text = bucket.title

        if (showClose) {
            binding.closeBtn.visibility = View.VISIBLE
        } else {
            binding.closeBtn.visibility = View.GONE
        }

        val updatedLayout = binding.cardView.layoutParams
        var layout = updatedLayout as ViewGroup.MarginLayoutParams

        // Only non-compact rows get 8dp side margins. Compact rows keep the margins already on the
        // params.
        if(!compact){
            layout.setMargins(8.toPx(), 0,8.toPx(), 0)
        }

        binding.cardView.layoutParams = layout


        clickable {
            // The context may be a wrapper, so findActivity unwraps it. The cast assumes the host
            // is a BaseActivity.
            val activity = FragmentComponentManager.findActivity(context) as BaseActivity
            val intent = Intent(activity, HowDoesItWorkActivity::class.java)
            intent.putExtra("IS_FROM_SIGN_UP", false)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
        binding.closeBtn.clickable {
            // The dismissal is saved and logged first. The card is only removed if a removal
            // runnable was set; otherwise it stays visible.
            PrefsStore.dismissHowDoesItWork()
            EventTracker.instance.logEventWithValue(
                AnalyticsEvent.ACTION_DISCOVER_CARD_DISMISSED,
                "Type", "How_It_Works")
            selfRemovalRunnable?.run()
        }
    }

    /**
     * The owner provides the runnable that takes this card out of its parent when the close button
     * is tapped.
     */
    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        selfRemovalRunnable = removeSelfFromParent
    }
}
