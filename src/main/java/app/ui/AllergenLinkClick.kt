/*
 * Handles a tap on an allergen link inside a ReservationAlertView. When the device is online and
 * the span's URL is valid, it opens that URL in an in-app web view and logs one of two analytics
 * events; otherwise it shows a short no-connection toast. The view supplies the context, activity,
 * highlighted flag and ids used in both steps.
 */
package app.ui

import android.text.style.URLSpan
import android.webkit.URLUtil
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth3.NetworkUtils
import app.navigation.Navigator
import com.app.tgtg.R

class AllergenLinkClick(
    private val view: ReservationAlertView,
    private val span: URLSpan
) : () -> Unit {

    override fun invoke() {
        val url = span.url
        val context = view.context
        // Both checks must pass, so a malformed URL also ends in the connection toast rather than
        // a separate message.
        if (NetworkUtils.isConnected(context) && URLUtil.isValidUrl(url)) {
            Navigator.openWebView(
                view.activity,
                "allergensManufacturer",
                url,
                R.string.item_view_description_tab_text,
                true
            )

            // A highlighted alert logs a screen event that carries the item and store ids;
            // otherwise only a source value is sent.
            if (view.highlighted) {
                EventTracker.instance.logEventWithParams(
                    AnalyticsEvent.SCREEN_MANUFACTURERS_ALLERGENS,
                    mapOf(
                        Pair("Source", "Buy_Parcel_Popup"),
                        Pair("Item_Id", view.itemId),
                        Pair("Store_Id", view.storeId)
                    )
                )
            } else {
                EventTracker.instance.logEventWithValue(
                    AnalyticsEvent.ACTION_OPEN_ALLERGENS_INFO_URL,
                    "Source",
                    "Embedded_Checkout_Screen"
                )
            }
        } else {
            Toast.makeText(
                view.context,
                view.context.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
