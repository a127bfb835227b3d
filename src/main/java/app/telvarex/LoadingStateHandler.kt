package app.telvarex

import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity

class LoadingStateHandler(private val activity: TelvaRexActivity) : (Boolean?) -> Unit {

    override fun invoke(loading: Boolean?) {
        // A null value changes nothing. True shows the loading popup over the loading layout,
        // and false hides it.
        loading?.let {
            if (it) activity.loadingPopup.show(activity.binding.root) else activity.apply {
                loadingPopup.hide()
            }
        }
    }
}
