/*
 * Binds a not-live-here discover bucket's texts into a row sized to nearly fill the display. The
 * row has a change-location button wired to OpenLocationPickerOnClick and a social section wired
 * to OpenInstagramOnClick. The social section is hidden when the app settings hold no Instagram
 * URL.
 */
package app.discover2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.px
import app.binding.DiscoverNotLiveHereViewBinding
import app.settings.AppSettingsManager
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.NotLiveHereBucket
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import dagger.hilt.android.internal.managers.f_2
import app.view.onClick

class NotLiveHereRow(context: Context?) : DiscoverRowView(context) {

    private val binding = DiscoverNotLiveHereViewBinding.inflate(LayoutInflater.from(this.context), this, true)
    private lateinit var bucket: DiscoverBucket

    init {

        // Height is the display height minus the bottom navigation height and 200.px, for example
        // 2000 − 150 − 550 = 1300 pixels; the value from f_2.b(context) must be a MainActivity or
        // the cast throws.
        layoutParams = RecyclerView.LayoutParams(
            this.context.resources.displayMetrics.widthPixels,
            this.context.resources.displayMetrics.heightPixels - (f_2.b(this.context) as MainActivity).getBottomNavigationHeight(false) - 200.px
        )

    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        // Other bucket types are ignored.
        if (discoverRow !is NotLiveHereBucket) return

        bucket = discoverRow.bucket
        binding.apply {
            title.text = bucket.title
            description.text = bucket.subtext
            btnChangeLocation.text = bucket.button
            instaTitle.text = bucket.socialTitle
            instaDescription.text = bucket.socialDescription
            btnFollowOnInsta.text = bucket.socialButton

            btnChangeLocation.onClick(OpenLocationPickerOnClick(this@NotLiveHereRow))


            // orEmpty turns a null URL into an empty one, and in that case the divider, icon,
            // texts and button of the social section are hidden.
            AppSettingsManager.instance.getAppSettings().instagramUrl.orEmpty().let {
                if (it.isEmpty()) {
                    instaLine.visibility = View.GONE
                    instaIcon.visibility = View.GONE
                    instaTitle.visibility = View.GONE
                    instaDescription.visibility = View.GONE
                    btnFollowOnInsta.visibility = View.GONE
                }
            }
            // The click handler is attached even when the button was hidden above.
            btnFollowOnInsta.onClick(OpenInstagramOnClick(this@NotLiveHereRow))
        }
    }
}
