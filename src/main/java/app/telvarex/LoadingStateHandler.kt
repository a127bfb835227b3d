package app.telvarex

import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity

class LoadingStateHandler(private val activity: TelvaRexActivity) : (Boolean?) -> Unit {

    override fun invoke(loading: Boolean?) {
        // A null value changes nothing. True shows the loading tracker over the loading layout,
        // and false hides it.
        loading?.let {
            if (it) activity.tracker.show(activity.binding.root) else activity.apply {
                tracker.hide()
            }
        }
    }
}
