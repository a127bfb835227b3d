/*
 * Builds a badge row by inflating the badge layout into itself and binding its icon, title and
 * description views. Each constructor stores its values first and then calls bindViews, which
 * reads them once to fill the views. The icon constructor passes a drawable id, while the
 * description constructor always uses the filled star icon. If any of four required child ids is
 * absent, bindViews throws a NullPointerException naming the first one missing, in the order
 * ivBadgeIcon, llBadgeIcon, tvCategoryDescription, tvCategoryTitle.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ItemBadgeLayoutBinding
import colors.ColorResolver
import com.app.tgtg.R

class BadgeView : LinearLayout {

    var title: String? = null

    var description: String? = null

    var icon: Int? = null

    var badgeIndex: Int? = null

    lateinit var binding: ItemBadgeLayoutBinding

    /**
     * Leaves description null, so bindViews does not touch the description view.
     */
    constructor(context: Context, icon: Int, title: String?, badgeIndex: Int?): super(context) {
        this.title = title
        this.icon = icon
        this.badgeIndex = badgeIndex

        bindViews()
    }

    constructor(context: Context, title: String?, description: String?, badgeIndex: Int?): super(context) {
        this.title = title
        this.icon = R.drawable.system_icon_star_filled
        this.description = description
        this.badgeIndex = badgeIndex

        bindViews()
    }

    /**
     * Reads the fields only once, so setting title, description, icon or badgeIndex afterwards
     * does not update the views.
     */
    fun bindViews() {
        @SuppressLint("ResourceType") val inflate = LayoutInflater
            .from(context)
            .inflate(R.layout.item_badge_layout, this, false)

        // The inflated view is attached before any lookup, so it stays attached even when a lookup
        // below throws.
        addView(inflate)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.ivBadgeIcon
        val iconView = ViewBindings.findChildViewById(inflate, R.id.ivBadgeIcon) as ImageView?
        if (iconView != null) {
            missingId = R.id.llBadgeIcon
            // llBadgeIcon is only checked for presence and is not kept in the binding.
            if ((ViewBindings.findChildViewById(inflate, R.id.llBadgeIcon) as LinearLayout?) != null) {
                missingId = R.id.tvCategoryDescription
                val descriptionView = ViewBindings.findChildViewById(inflate, R.id.tvCategoryDescription) as TextView?
                if (descriptionView != null) {
                    missingId = R.id.tvCategoryTitle
                    val titleView = ViewBindings.findChildViewById(inflate, R.id.tvCategoryTitle) as TextView?
                    if (titleView != null) {
                        binding = ItemBadgeLayoutBinding(iconView, descriptionView, titleView)
                        icon?.let { icon ->
                            binding.icon.setImageResource(icon)
                            binding.icon.visibility = VISIBLE
                        }

                        binding.title.text = title
                        // With a null description, the description view keeps whatever text and
                        // visibility the layout gives it.
                        description?.let {
                            binding.description.text = it
                            binding.description.visibility = VISIBLE
                        }

                        // Only index 0 recolors the title, for example the first badge; any other
                        // index or null keeps the layout's color.
                        badgeIndex?.let {
                            if (it == 0) {
                                binding.title.setTextColor(ColorResolver.resolve(context, R.color.primary_30))

                            }
                        }
                        return
                    }
                }
            }
        }
        // Reached only when a lookup failed; for example, if ivBadgeIcon exists but llBadgeIcon
        // does not, missingId is llBadgeIcon.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }
}
