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
            0 -> BcmcView.a(container as BcmcView, view, hasFocus)
            1 -> CardView.t(container as CardView, view, hasFocus)
            2 -> AddressFormInput.a(container as AddressFormInput, view, hasFocus)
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
