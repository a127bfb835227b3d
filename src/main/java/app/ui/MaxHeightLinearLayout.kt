/*
 * A LinearLayout whose measured height can be capped by maxHeight, with a small cache that maps
 * ids to views.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout

class MaxHeightLinearLayout(context: Context?) : LinearLayout(context)  {
    private val viewCache = mutableMapOf<Int, View>()

    fun findCachedView(id: Int): View? {
        // The non-local return skips caching when no view has the id, so a later call searches
        // again.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    /**
     * Zero or less leaves measurement unchanged, while a positive value caps the height spec
     * passed to LinearLayout.
     */
    var maxHeight = 0



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val adjustedHeightMeasureSpec = if (maxHeight > 0) {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                // The cap only tightens the parent's limit: AT_MOST 800 with maxHeight 500 becomes
                // AT_MOST 500, while AT_MOST 300 stays 300. UNSPECIFIED becomes AT_MOST maxHeight.
                MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(minOf(height, maxHeight), MeasureSpec.AT_MOST)
                MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(minOf(height, maxHeight), MeasureSpec.EXACTLY)
                else -> heightMeasureSpec
            }
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, adjustedHeightMeasureSpec)
    }
}
