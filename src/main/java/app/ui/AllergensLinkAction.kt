package app.ui

import android.text.style.URLSpan
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.navigation.Navigator
import com.app.tgtg.R

class AllergensLinkAction(
    private val builder: ConfirmPopupBuilder,
    private val span: URLSpan,
) : (() -> Unit) {
    override fun invoke() {
        val lol = this.span.url
        // Does nothing when the builder has no activity; otherwise opens the link and logs the
        // allergens popup as source.
        this.builder.activity?.let { s ->
            Navigator.openWebView(s, "allergensCustomUrl", lol, R.string.item_view_description_tab_text, false)
            EventTracker.instance.trackEvent(
                AnalyticsEvent.ACTION_OPEN_ALLERGENS_INFO_URL,
                "Source",
                "Allergens_Screen_Popup"
            )
        }
    }
}
