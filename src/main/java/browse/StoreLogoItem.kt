/*
 * A list row for one store: the logo is loaded via NetworkUtils.loadLogo and the name is set. Its
 * ViewHolder looks both views up once.
 */
package browse

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth3.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation

/** A row of a logo-only bucket: the store's logo and name. */
class StoreLogoItem(val store: StoreInformation) : km.a_2<StoreInformation, StoreLogoItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.logo)
        val name: TextView = view.findViewById(R.id.name)
    }

    /**
     * Every store without a store_id gets RecyclerView.NO_ID, so those rows share that identifier.
     */
    override var identifier: Long = store.store_id?.hashCode()?.toLong() ?: RecyclerView.NO_ID

    override val type: Int
        get() = R.layout.store_logo_item

    override val layoutRes: Int
        get() = R.layout.store_logo_item

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        // Both logo and name are set on every bind, so a recycled holder takes this store's
        // values.
        NetworkUtils.loadLogo(store.logoPicture.currentUrl, holder.logo)
        holder.name.text = store.storeName
    }
}
