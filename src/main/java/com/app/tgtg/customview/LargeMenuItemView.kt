/*
 * Menu row view that inflates a card layout and builds an ItemTextBinding by hand from three
 * required children. It then sets the title and icon from XML attributes. Later setters change the
 * title's content description and the value text through that binding.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemTextBinding
import com.app.tgtg.R
import net.jalvovia.ArrayUtils

class LargeMenuItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: ItemTextBinding

    init {
        // The layout is inflated without attaching so its root can be added explicitly. The cast
        // below throws if the root is not a CardView.
        val view = LayoutInflater.from(context).inflate(R.layout.large_menu_item, this, false)
        addView(view)
        view as CardView

        // Each required child view must exist in the inflated layout
        val iconImageView = ViewBindings.findChildViewById(view, R.id.favIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.favIcon))
        val titleText = ViewBindings.findChildViewById(view, R.id.tvMenuTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMenuTitle))
        val valueText = ViewBindings.findChildViewById(view, R.id.tvValue) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvValue))
        binding = ItemTextBinding(iconImageView, titleText, valueText)

        // Index 3 holds the title and index 0 the icon. The finally block recycles the typed array
        // even when a view update throws.
        context.obtainStyledAttributes(attrs, ArrayUtils.largeMenuItemViewStyleable, 0, 0).let { a ->
            try {
                // getString returns null for an unset attribute, which leaves the title empty.
                titleText.text = a.getString(3)
                // -1 marks an unset icon. That case and a null drawable both hide the image with
                // GONE, so it takes no layout space.
                a.getResourceId(0, -1).takeIf { it != -1 }?.also {
                    val drawable = AppCompatResources.getDrawable(context, it)
                    if(drawable == null) iconImageView.visibility = GONE
                    else iconImageView.setImageDrawable(drawable)
                } ?: kotlin.run {
                    iconImageView.visibility = GONE
                }
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Changes only what accessibility services read; the visible title text set from attributes
     * stays.
     */
    fun setTitleContentDescription(description: String?) {
        binding.titleText.contentDescription = description
    }

    /**
     * A null value clears the displayed text.
     */
    fun setValue(value: String?) {
        (binding.contentView as TextView).text = value
    }
}
