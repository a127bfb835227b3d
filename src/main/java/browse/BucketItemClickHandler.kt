/*
 * Routes a tapped bucket row by its type to Navigator, passing the extras of the intent that
 * opened the bucket screen.
 */
package browse

import android.view.View
import app.browse.BrowseListItem
import app.navigation.Navigator
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import items.ItemAdapter

/** A tap on a bucket row: an item opens its screen, a store logo its store; other rows do nothing. */
class BucketItemClickHandler(private val activity: BrowseBucketActivity) :
    Function4<View, ItemAdapter<km.a_2<*, *>>, km.a_2<*, *>, Int, Unit> {
    override fun invoke(view: View, adapter: ItemAdapter<km.a_2<*, *>>, row: km.a_2<*, *>, position: Int) {
        // A BrowseListItem with no item id returns early, so nothing opens. getStringExtra gives
        // null for a missing extra, and that null is passed on unchanged. Any other row type
        // matches no branch.
        when (row) {
            is BrowseListItem -> Navigator.openItem(
                activity,
                row.item?.information?.itemId ?: return,
                enterFrom = activity.intent.getStringExtra("enter_from"),
                displayType = activity.intent.getStringExtra("DISPLAY_TYPE"),
                openedFrom = "Screen_Bucket",
                fillerType = activity.intent.getStringExtra("FILLER_TYPE"),
            )
            is StoreLogoItem -> Navigator.openStore(activity, row.store.store_id, openedFrom = "Screen_Bucket")
        }
    }
}
