/*
 * Shows a store's street address and a directions button in a full-width RecyclerView row sized to
 * its content. bind fills in the address text and attaches the click handler. Views are looked up
 * through findCachedView, which memoizes each id after its first successful lookup.
 */
package app.storeview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import extensions.ViewExtensions
import com.app.tgtg.R
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.app.tgtg.model.remote.item.StoreInformation

class StoreAddressView(activity: StoreViewActivity) : StoreInfoBaseView(activity) {

    val viewCache = mutableMapOf<Int, View>()

    init {
        View.inflate(activity, R.layout.store_view_address, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(information: StoreInformation) {
        store = information

        (findCachedView(R.id.tvAddress) as TextView).text = information.storeLocation.address.streetAddress

        val directionsBtn = findCachedView(R.id.directionsBtn) as ConstraintLayout
        ViewExtensions.setOnClick(directionsBtn) {
            val storeLocation = information.storeLocation
            // Directions open only when both the street address and the coordinates are present at
            // click time; otherwise the click does nothing. The cast needs the view's context to
            // be an Activity.
            if (storeLocation.address.streetAddress != null && storeLocation.latLngInfo != null ) {
                Navigator.openDirections(
                    context as Activity,
                    storeLocation.address.streetAddress!!,
                    storeLocation.latLngInfo!!.latitude,
                    storeLocation.latLngInfo!!.longitude,
                )
            }
        }
    }

    fun findCachedView(viewId: Int): View? {
        // A missed lookup is not cached, so later calls search again.
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also { viewCache[viewId] = it }
    }
}
