/*
 * A RecyclerView adapter that builds each logo view in code as a square ImageView, binds it to the
 * store at its position and forwards taps to an optional listener.
 */
package app.model

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.auth3.NetworkUtils
import com.app.tgtg.model.remote.item.StoreInformation

/** The store logos of a LOGO_ONLY bucket; a tap hands the store to storeClickListener. */
class StoreAdapter(
    var storeTitle: String? = null,
    var displayType: String? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter never notifies on its own, so whoever changes stores must notify it.
     */
    val stores = ArrayList<StoreInformation>()
    var storeClickListener: ((StoreInformation, StoreAdapter) -> Unit)? = null

    override fun getItemCount(): Int = stores.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 72 dp turned into pixels: at density 2.0 each logo is 144 px square.
        val size = (parent.resources.displayMetrics.density * 72).toInt()
        val logo = ImageView(parent.context)
        logo.layoutParams = RecyclerView.LayoutParams(size, size)
        return object : RecyclerView.ViewHolder(logo) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val store = stores[position]
        val logo = holder.itemView as ImageView
        NetworkUtils.loadLogo(store.logoPicture.currentUrl, logo)
        logo.contentDescription = store.storeName
        // The listener is read at tap time, so one set after binding still receives taps; while it
        // is null a tap does nothing.
        logo.setOnClickListener { storeClickListener?.invoke(store, this) }
    }
}
