/*
 * One-shot layout listener that loads the item's manufacturer FAQ list into the details activity
 * after the first global layout pass, then stays detached.
 */
package app.manufacturer.ui

import android.view.ViewTreeObserver
import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.Item

open class FaqListLayoutListener(private val view: MotionLayout, 
    private val itemDetail: ManufacturerItemDetailsActivity, 
    private val item: Item) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Global layout fires on every layout pass, so removing itself first makes loadFaqItems
        // run only once.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        itemDetail.loadFaqItems(item.information.manufacturerInformation?.faqList)
    }
}
