package itemdetails

import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

/** Tells the user when no item came back for the screen. */
class ItemErrorObserver(private val activity: ManufacturerItemDetailsActivity) : (Boolean?) -> Unit {
    override fun invoke(isEmpty: Boolean?) {
        if (isEmpty == true) {
            Toast.makeText(activity, R.string.item_view_error_on_load_store, Toast.LENGTH_SHORT).show()
        }
    }
}
