package app.itemview.callbacks

import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import app.parcel.ParameterComparable

/** Launches a coroutine on the activity for the clicked item */
class ItemViewItemCallback(val activity: ItemViewActivity) :
    Function1<ParameterComparable, Unit> {
    override fun invoke(value: ParameterComparable) {
        // Unchecked cast: any value that is not an Item throws ClassCastException here.
        val item = value as Item
        NearByFavoriteClickCoroutine(activity, item).run()
    }
}
