package app.storeview

import android.app.Activity
import android.widget.LinearLayout
import com.app.tgtg.model.remote.item.StoreInformation

/**
 * A section of the store screen; bind fills it from the loaded store.
 */
abstract class StoreInfoBaseView(activity: Activity) : LinearLayout(activity) {

    var store: StoreInformation? = null

    abstract fun bind(information: StoreInformation)
}
