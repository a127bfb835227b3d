package base

import android.view.ViewTreeObserver
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity

/** Each scroll of the "how it works" screen may reveal its next step. */
class ScrollListener(private val activity: HowDoesItWorkActivity) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        activity.advanceStepOnScroll()
    }
}
