/*
 * Shows a careers card with a job context and headline, and lets the user dismiss it.
 * setDiscoverRow ignores any row that is not a CareersRow. Otherwise it fills both texts, sets a
 * CareersCardAttachHandler as the card's click handler and wires the close button. Dismissing
 * stores a per-user flag in usersettings, logs an analytics event and passes the row to the host
 * callback.
 */
package app.discover2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.DiscoverCareersBinding
import app.discoverlist.CareersCallbackHost
import app.prefs.PrefsStore
import app.view.onClick
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.CareersRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

@SuppressLint("ViewConstructor")
class CareersCardView(context: Context, private val callback: CareersCallbackHost) : BaseCardView(context) {

    /**
     * Views keyed by id, so findViewById for the close button runs only on the first bind and
     * later binds reuse the result.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Lateinit, so reading it before a CareersRow has been bound throws.
     */
    private lateinit var discoverRow: BucketRow
    private lateinit var bucket: DiscoverBucket

    var binding: DiscoverCareersBinding =
        DiscoverCareersBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        // Any other row type returns here and leaves the previous bind's texts and handlers in
        // place.
        if (discoverRow !is CareersRow) return
        this.discoverRow = discoverRow
        bucket = discoverRow.bucket

        binding.jobContext.text = bucket.jobContext
        binding.jobHeadline.text = bucket.jobHeadline

        onClick(CareersCardAttachHandler(this))

        // Look the close button up once and keep it in the cache
        var closeBtn = viewCache[R.id.closeBtn]
        // The cache is filled only when the lookup succeeds, so a missing button is looked up
        // again on every bind.
        if (closeBtn == null) {
            closeBtn = findViewById(R.id.closeBtn)
            if (closeBtn != null) {
                viewCache[R.id.closeBtn] = closeBtn
            }
        }
        (closeBtn as ImageView).onClick {
            val editor = PrefsStore.usersettings.edit()
            // The user id is loaded from settings only when no id is held yet. If it is still
            // null, the template builds the key "null_careersCardDismissed".
            if (PrefsStore.currentUserId == null) {
                PrefsStore.currentUserId = PrefsStore.settings.getString("currentUserId", null)
            }
            editor
                .putBoolean(
                    "${PrefsStore.currentUserId}_careersCardDismissed",
                    true
                )
                .apply()
            EventTracker.instance.logEventWithValue(
                AnalyticsEvent.ACTION_DISCOVER_CARD_DISMISSED,
                "Type",
                "Careers"
            )
            // Passes the row stored at bind time to the host, which decides what happens to the
            // dismissed card.
            callback.invoke(this.discoverRow)
        }
    }
}
