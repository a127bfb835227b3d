package payment

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity

/** A click listener chosen by kind; target must have the type that kind casts it to. */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The manufacturer item's link goes to the system share sheet, once the item has
            // loaded with a link.
            4 -> {
                val activity = target as ManufacturerItemDetailsActivity
                val link = activity.viewModel.item.value?.sharingUrl ?: return
                activity.viewModel.trackEvent(AnalyticsEvent.ACTION_SHARE_ITEM_INITIATED, emptyMap())
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                activity.startActivity(Intent.createChooser(send, ""))
            }
            // The skip icon closes the about pages.
            5 -> (target as ManufacturerAboutActivity).finish()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
