/*
 * Shows one store's card for a list of items from that store. The item setter loads the logo and
 * name from the first item. It then shows a generic various-options label when there are several
 * items, or the first item's pickup time, stock badge and primary label when there is one. Tapping
 * the card opens a store info dialog for several items, or navigates to the single item. The
 * lateinit experimentManager is read inside the tap handler, so it must be injected before any
 * tap.
 */
package app.storelist

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth3.ExperimentManager
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import app.extensions.tap
import app.navigation.Navigator
import app.store.StoreInfoDialog
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.f_2
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Displays a single store items, for example, multiple items belong to the same store
 */
class SingleStoreView(context: Context) : BaseSingleItemView(context) {
    @Inject
    lateinit var experimentManager: ExperimentManager
    /**
     * Holds only views that were found; a missing id is searched for again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflate(context, R.layout.item_list_map_single_store, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /** Looks up a child view by id and caches the views that were found. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    override var item: List<Item>?
        get() = super.item
        set(value) {
            super.item = value

            // The list must be non-null and non-empty, because the cast and value[0] throw
            // otherwise.
            value as List<Item>
            setGravity(0)

            // The logo is cleared before the new load starts, because the setter can run again on
            // the same view with another store's list.
            NetworkUtils.clearImage(getCachedView<ImageView>(R.id.logo)!!)
            val baseUrl = value[0].logoPicture.currentUrl
            NetworkUtils.loadImage(baseUrl, getCachedView<ImageView>(R.id.logo)!!)
            getCachedView<TextView>(R.id.storeName)!!.text = value[0].store.storeNameAndBranch

            // With several items, no single pickup time or stock count applies, so both are hidden
            // and a generic label is shown instead.
            if (value.size > 1) {
                getCachedView<TextView>(R.id.itemInfo)!!.visibility = View.GONE
                getCachedView<TextView>(R.id.stockIcon)!!.visibility = View.GONE
                getCachedView<TextView>(R.id.itemName)!!.text =
                    context.getString(R.string.browse_map_various_options)
                getCachedView<TextView>(R.id.itemName)!!.visibility = View.VISIBLE

            } else {
                /**we so hardcode adding one items here because we assume
                that we have received a list with only one items */
                val items = value[0]
                getCachedView<TextView>(R.id.itemInfo)!!.visibility = View.VISIBLE
                val itemInfo = PickupTimeUtils.formatPickupInterval(
                    context,
                    items.pickupInterval,
                    items.itemState,
                    false
                )
                // The pickup text is shown in neutral_80 when both interval bounds exist, and in
                // neutral_60 otherwise.
                if (items.pickupInterval.intervalStart != null && items.pickupInterval.intervalEnd != null) {
                    getCachedView<TextView>(R.id.itemInfo)!!.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                            context,
                            R.color.neutral_80
                        )
                    )
                } else getCachedView<TextView>(R.id.itemInfo)!!
                    .setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.neutral_60))


                getCachedView<TextView>(R.id.itemInfo)!!.text = itemInfo
                setStockIcon(value[0])
                getCachedView<TextView>(R.id.itemName)!!.text = NetworkUtils.getPrimaryLabel(context, value[0])
                getCachedView<TextView>(R.id.itemName)!!.visibility = View.VISIBLE
            }


            getCachedView<RelativeLayout>(R.id.singleItemView)!!.tap {
                val cached = (f_2.b(getCachedView<RelativeLayout>(R.id.singleItemView)!!.context) as Activity)
                    // The flag is read at tap time, not at assignment, and it only selects which
                    // screen name is passed as the origin.
                    val isMapEnabled = experimentManager.isMapExperimentEnabled()
                    if (value.size > 1) {
                        //more than 1 item here, we need to display store info dialog
                        val store = value[0]
                        StoreInfoDialog(cached, null, store.store,
                            CoroutineScope(Dispatchers.IO), if(isMapEnabled)"Screen_Map"else "Screen_Browse_Map"
                        ).show()
                    } else {
                        val item = value[0]
                        // itemId must be non-null, because the !! throws on a null id.
                        Navigator.openItem(cached, item.information.itemId!!, null, enterFrom = "MAP", openedFrom = if(isMapEnabled)"Screen_Map"else "Screen_Browse_Map")
                    }
            }
        }

    private fun setStockIcon(item: Item) {
        // The badge is hidden when both interval bounds exist and isValidInterval rejects the
        // start. Otherwise it appears only when fewer than five items are available. Example: 3
        // available with no interval gives a visible badge with stock text and background, while 5
        // available hides it.
        if (item.pickupInterval.intervalStart != null && item.pickupInterval.intervalEnd != null && !PickupTimeUtils.isValidInterval(
                item.pickupInterval.intervalStart,
            )
        ) {
            getCachedView<TextView>(R.id.stockIcon)!!.visibility = View.GONE
        } else if (item.itemsAvailable < 5) {
            getCachedView<TextView>(R.id.stockIcon)!!.visibility = View.VISIBLE
            getCachedView<TextView>(R.id.stockIcon)!!.text = NetworkUtils.getStockText(context, item)
            getCachedView<TextView>(R.id.stockIcon)!!.background = NetworkUtils.getStockBackground(context, item)
        } else {
            getCachedView<TextView>(R.id.stockIcon)!!.visibility = View.GONE
        }
    }
}
