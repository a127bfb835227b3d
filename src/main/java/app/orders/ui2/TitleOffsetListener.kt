/*
 * One-shot layout listener that measures how much taller titlePost is than title. After 500 ms it
 * shifts every star and the low-rating controls by that delta.
 */
package app.orders.ui2

import android.os.Handler
import android.view.ViewTreeObserver
import android.widget.TextView
import com.app.tgtg.R

class TitleOffsetListener(
    private val view: TextView,
    private val card: OrderRatingCard
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so later layout passes do not queue the shifts again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val delta = ((card.findCachedView(R.id.titlePost) as TextView).height - (card.findCachedView(R.id.title) as TextView).height).toFloat()
        for (star in card.starViews) {
            Handler().postDelayed(TranslationRunnable(star, delta), 500)
        }
        Handler().postDelayed(RatingOffsetRunnable(card, delta), 500)
    }
}
