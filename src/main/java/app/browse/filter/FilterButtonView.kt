package app.browse.filter

import android.content.Context
import android.view.View
import app.auth3.ExperimentManager
import app.storelist.FilterBaseView
import com.app.tgtg.R
import javax.inject.Inject

/**
 * Filter button view inflated from the browse filter button layout.
 */
internal class FilterButtonView(context: Context) : FilterBaseView(context, null, 0, 1) {

    @Inject lateinit var experimentManager: ExperimentManager

    /**
     * Inflating with this view as root attaches the button layout as this view's own child.
     */
    init {
        View.inflate(context, R.layout.browse_filter_button, this)
    }
}
