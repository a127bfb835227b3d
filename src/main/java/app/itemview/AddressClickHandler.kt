/*
 * Handles a click on an item's address row by opening the item's store from the view's activity,
 * then setting a slide-from-right animation.
 */
package app.itemview

import android.app.Activity
import android.view.View
import app.navigation.Navigator
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView

/*
* Opens the store of the item
* */
class AddressClickHandler(val view: ItemAddressModuleView) : ((View) -> Unit) {

    /**
     * Throws if the view's `item` is null or its `context` is not an `Activity`. The transition is
     * overridden right after the navigation call, so it applies to that screen change.
     */
    override fun invoke(clicked: View) = view.run {
        Navigator.openStore(context as Activity, store = item!!.store)
        (context as Activity).overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
