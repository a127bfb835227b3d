package com.adyen.checkout.bcmc

import android.view.View
import android.widget.LinearLayout
import com.adyen.checkout.card.CardView
import com.adyen.checkout.card.ui.AddressFormInput
import net.jalvovia.ArrayUtils
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.browse.filter.SearchFilterView

class BcmcFocusListener(
    private val container: LinearLayout,
    private val containerId: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // containerId picks the cast for container, so a mismatched id and container throws
        // ClassCastException.
        when(containerId) {
            // Bodies of the library's private focus listeners (a, t and a in the minified build;
            // several fit each, and which one is not known). The library registers its own.
            0 -> throw UnsupportedOperationException("BcmcView.a: " + (container as BcmcView))
            1 -> throw UnsupportedOperationException("CardView.t: " + (container as CardView))
            2 -> throw UnsupportedOperationException("AddressFormInput.a: " + (container as AddressFormInput))
            else -> {
                (container as SearchFilterView).run {
                    if (hasFocus) {
                        EventTracker.instance.trackEventWithProperties(
                            AnalyticsEvent.ACTION_SEARCH_CLICKED,
                            ArrayUtils.mapOf(Pair("Screen", "Screen_Browse"))
                        )
                    }
                }
            }
        }

    }

}
