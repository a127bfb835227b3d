/*
 * Builds one invite FAQ row by inflating its layout into itself and binding an icon and two text
 * views. The constructor sets all three fields before calling bindViews, which reads them once. If
 * a required child id is absent, bindViews throws a NullPointerException naming the first missing
 * id, checked in the order ivFaqIcon, tvFaqMassage, tvFaqTitle.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ListItemHolder
import com.app.tgtg.R

class InviteFaqItemView : LinearLayout {

    var title: String? = null

    var  description: String? = null

    var icon: Int? = null

    lateinit var binding: ListItemHolder

    constructor(context: Context, icon: Int, title: String?, description : String?): super(context) {
        this.title = title
        this.icon = icon
        this.description = description

        bindViews()
    }

    /**
     * Later changes to title, description or icon are not shown, because the views are filled only
     * here.
     */
    private fun bindViews() {
        @SuppressLint("ResourceType") val inflate = LayoutInflater
            .from(context)
            .inflate(R.layout.invite_friends_faq_item_view, this, false)

        // Attached before the lookups, so the child stays attached even if a lookup throws.
        addView(inflate)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.ivFaqIcon
        val iconImage = ViewBindings.findChildViewById(inflate, R.id.ivFaqIcon) as ImageView?
        if (iconImage != null) {
            missingId = R.id.tvFaqMassage
            val labelText = ViewBindings.findChildViewById(inflate, R.id.tvFaqMassage) as TextView?
            if (labelText != null) {
                missingId = R.id.tvFaqTitle
                val valueText = ViewBindings.findChildViewById(inflate, R.id.tvFaqTitle) as TextView?
                if (valueText != null) {
                    binding = ListItemHolder(iconImage, labelText, valueText)
                    // The constructor takes icon as a non-null Int, so this non-null assertion
                    // holds for views built through it.
                    binding.iconImage.setImageResource(icon!!)
                    // The title goes to the view found under tvFaqTitle, and the description to
                    // the view found under tvFaqMassage.
                    binding.valueText.text = title
                    binding.labelText.text = description
                    return
                }
            }
        }
        // Reached only when a lookup failed; missingId names the id whose lookup came back null.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

}
