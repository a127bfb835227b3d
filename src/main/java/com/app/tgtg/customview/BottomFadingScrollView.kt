package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that fades only its bottom edge, and only while there is more to scroll to.
 */
class BottomFadingScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    init {
        isVerticalFadingEdgeEnabled = true
    }

    override fun getTopFadingEdgeStrength(): Float = 0f
}
