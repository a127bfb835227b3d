package androidx.fragment.app

import android.text.Editable
import android.view.View
import android.widget.ImageView
import app.locationpicker.LocationPickerView
import app.util.Callback
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import app.browse.map.BrowseMapFragment

/**
 * Runs one of several actions chosen by kind, as a posted task or a one-value callback. target must
 * have the type that kind casts it to.
 */
class a0_2(val kind: Int, val target: Any) : Runnable, Callback<Any?> {
    override fun run() = accept(null)

    override fun accept(value: Any?) {
        when (kind) {
            // The debounced search text of the location picker.
            1 -> (target as LocationPickerView).onSearchTextChanged((value as Editable?)?.toString().orEmpty())
            // The item list's fade-in was cancelled: show it at once.
            2 -> (target as BrowseMapFragment).showItemList()
            // The dim view has faded out: take it out of the layout so it no longer takes touches.
            else -> ((target as OrderActivity).findCachedView(R.id.dimView) as ImageView).visibility = View.GONE
        }
    }
}
