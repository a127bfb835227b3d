/*
 * Handles a tap on one FAQ entry: it records the entry's event id on the activity, then opens the
 * entry's link in a web view when online, or shows a connection-error toast when offline.
 */
package app.manufacturer.ui

import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import app.auth3.NetworkUtils.isConnected
import app.navigation.Navigator
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.manufacturer.ItemDetailsFaqItem

class FaqItemClickListener(
    private val activity: ManufacturerItemDetailsActivity,
    private val faqItem: ItemDetailsFaqItem,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        with(activity) {
            // The contains check keeps each event id in clickedFaqLinks at most once; a null
            // eventId is skipped by the let, so nothing is added.
            if (!clickedFaqLinks.contains(faqItem.eventId)) {
                faqItem.eventId?.let { clickedFaqLinks.add(it) }
            }
            val linkUrl = faqItem.linkUrl

            // Online with an invalid linkUrl, nothing opens and no toast is shown; the toast is
            // reached only when offline.
            if (isConnected(this@with)) if (URLUtil.isValidUrl(linkUrl)) {
                Navigator.openWebView(
                        this@with,
                        "faqItemManufacturer",
                        linkUrl,
                        R.string.item_view_description_tab_text,
                        true
                )
            } else Unit
            else
                Toast.makeText(
                        this@with,
                        R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                        Toast.LENGTH_SHORT
                ).show()
        }
    }
}
