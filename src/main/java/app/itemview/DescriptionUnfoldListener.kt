/*
 * Unfolds a description that was capped at five lines by animating its height to the full measured
 * length, hides read-more, and logs an analytics event.
 */
package app.itemview

import android.animation.ValueAnimator
import android.view.View
import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView

/*
* Listens for Description Title clicks and unfolds the description layout
* */
class DescriptionUnfoldListener(private val descriptionModule: DescriptionModuleView) : View.OnClickListener {
    override fun onClick(view: View) {
        descriptionModule.binding.apply {
            // Remove the click listener, the description unfolds only once
            descriptionContainer.setOnClickListener(null)
            // The line cap is lifted before the animation, so the growing height is not clipped
            // back to five lines.
            descriptionText.maxLines = Int.MAX_VALUE
            // This is the collapsed height, capped at five lines. For example, with a line height
            // of 40 px and 8 lines, it is 5 × 40 = 200 px.
            val startValue =
                if (descriptionText.lineCount >= 5) descriptionText.lineHeight * 5 else descriptionText.lineCount * descriptionText.lineHeight
            // The target is the line count measured by `DescriptionLayoutListener` times the line
            // height. For 8 lines of 40 px, that is 320 px, so the height animates from 200 to 320
            // px.
            val margin = descriptionText.lineHeight * descriptionModule.totalLineCount
            val animator = ValueAnimator.ofInt(startValue, margin)

            animator.duration = 350
            // The growing-view mode reads `Int` values, which matches `ofInt` above.
            animator.addUpdateListener(AnimationUpdateListener(descriptionText,
                AnimationUpdateListener.GROWING_VIEW_MODE))
            animator.start()

            readMore.visibility = View.INVISIBLE

            // Missing fields are sent as `false` or an empty string, except the item type, which
            // can be null.
            descriptionModule.trackEvent?.invoke(
                AnalyticsEvent.ACTION_ITEM_DESCRIPTION_UNFOLD, mapOf(
                    "Manufacturers_Item" to (descriptionModule.item?.store?.isManufacturer ?: false),
                    "Item_Id" to (descriptionModule.item?.information?.itemId ?: ""),
                    "Store_Id" to (descriptionModule.item?.store?.store_id ?: ""),
                    "Item_Type" to (descriptionModule.item?.itemTypeForTrackingValue())
                )
            )
        }
    }

}
