/*
 * Smooth scroller that lands the target view centred in the RecyclerView, then shifted by a fixed
 * offset.
 */
package app.discover3

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class CenteringScroller(
    private val offset: Int,
    context: Context
) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        smallViewStart: Int,
        smallViewEnd: Int,
        bigViewStart: Int,
        bigViewEnd: Int,
        snapPreference: Int,
    ): Int {
        val smallViewMiddle = (smallViewEnd - smallViewStart) / 2 + smallViewStart
        val bigViewMiddle = (bigViewEnd - bigViewStart) / 2 + bigViewStart
        // Example: view 100..200 (middle 150) in parent 0..1000 (middle 500) with offset 20
        // returns 370; snapPreference is ignored.
        return bigViewMiddle - smallViewMiddle + offset
    }
}
