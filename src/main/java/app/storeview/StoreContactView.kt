/*
 * Shows a store's email, phone, website and tax identifier as contact rows in a full-width
 * RecyclerView row. bind passes each value through bindContactRow, which hides a row's text and
 * icon when the value is null or blank. bind also makes the website text open the store's website.
 * Views come from findCachedView, which memoizes each id once found.
 */
package app.storeview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import extensions.ViewExtensions
import app.utils.StringUtils
import com.app.tgtg.R
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.app.tgtg.model.remote.item.StoreInformation

class StoreContactView(activity: StoreViewActivity) : StoreInfoBaseView(activity) {

    val viewCache = mutableMapOf<Int, View>()

    init {
        View.inflate(activity, R.layout.store_view_contact_details, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(store: StoreInformation) {
        val email = store.email
        bindContactRow(
            email,
            findCachedView(R.id.tvEmail) as TextView,
            findCachedView(R.id.ivEmail) as ImageView
        )
        val phoneNumber = store.phoneNumber
        bindContactRow(
            phoneNumber,
            findCachedView(R.id.tvPhone) as TextView,
            findCachedView(R.id.ivPhone) as ImageView
        )
        val website = store.website
        bindContactRow(
            website,
            findCachedView(R.id.tvWebsite) as TextView,
            findCachedView(R.id.ivWebsite) as ImageView
        )
        val taxIdentifier = store.taxIdentifier
        // The tax row starts empty, so a missing or blank identifier hides it; an identifier "123"
        // becomes the tax-id label, a space, then "123".
        var cvr: String? = ""
        if (taxIdentifier != null && !StringUtils.isBlank(taxIdentifier)) {
            cvr = resources.getString(R.string.checkout_view_label_tax_id) + " " + store.taxIdentifier
        }
        bindContactRow(
            cvr,
            findCachedView(R.id.tvCvr) as TextView,
            findCachedView(R.id.ivCvr) as ImageView
        )

        // The website click reads store.website from the bound store and needs the view's context
        // to be an Activity.
        ViewExtensions.setOnClick(findCachedView(R.id.tvWebsite) as TextView) { Navigator.openWebsite(context as Activity, store.website) }
    }

    fun findCachedView(viewId: Int): View? {
        // A failed lookup returns null and is not stored, so the next call searches again; the
        // casts in bind then throw for ids missing from the layout.
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also { viewCache[viewId] = it }
    }

    companion object {
        fun bindContactRow(value: String?, textView: TextView, imageView: ImageView) {
            if (value == null || StringUtils.isBlank(value)) {
                textView.visibility = View.GONE
                imageView.visibility = View.GONE
            } else {
                textView.text = value
            }
        }
    }

}
