package app.telvarex

import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity

/** Updates current position when user has stopped scrolling the list view. */
class TelvaRexScrollListener(private val activity: TelvaRexActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Acts only once scrolling has settled and the layout manager returns a non-negative
        // position, so no negative index reaches updateEstimateMessage.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && activity.layoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {

            activity.updateEstimateMessage(activity.layoutManager.findFirstCompletelyVisibleItemPosition())
        }
    }
}
