/*
 * Lets scroll changes on a view tree load the item's manufacturer FAQ list into the activity, but
 * only while the activity says its FAQs are not exhausted.
 */
package app.manufacturer.ui

import android.view.ViewTreeObserver
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.Item

internal class FaqScrollListener(private val activity: ManufacturerItemDetailsActivity, private val item: Item) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        if (!activity.faqsExhausted) {
            activity.loadFaqItems(item.information.manufacturerInformation?.faqList)
        }
    }

}
