/*
 * Builds one filter bar chip by inflating the filter item layout into a LinearLayout and styling
 * its label and two icons by a type code that FilterItem subclasses also use. All styling happens
 * once in the constructor, so only the label text changes afterwards, through setLabel.
 */
package app.browse.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FilterItemBinding
import com.app.tgtg.R
import colors.ColorResolver

/**
 * These codes match FilterItem.type; any value other than TYPE_LABEL or TYPE_BUTTON gets the
 * default styling below.
 */
internal const val TYPE_ACTION = 0
internal const val TYPE_HEADER = 1
internal const val TYPE_BUTTON = 2
internal const val TYPE_LABEL = 3
internal const val TYPE_LINK = 4

internal class FilterItemView(val type: Int, context: Context) : LinearLayout(context, null, 0) {

    private val binding: FilterItemBinding

    init {
        // The layout is inflated detached and then added, so this LinearLayout holds the layout
        // root as its only child.
        val view = LayoutInflater.from(context).inflate(R.layout.browse_filter_item, this, false)
        addView(view)
        // Each child is required, and a missing ID aborts construction with a NullPointerException
        // naming the resource.
        val endIcon = ViewBindings.findChildViewById(view, R.id.endIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.endIcon))
        val root = view as ConstraintLayout
        val label = ViewBindings.findChildViewById(view, R.id.label) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label))
        val startIcon = ViewBindings.findChildViewById(view, R.id.startIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.startIcon))
        binding = FilterItemBinding(root, endIcon, root, label, startIcon)

        // All branches use the same text colour and differ only in background and which icon
        // shows.
        when (type) {
            // A label chip gets the active background and shows only the end icon.
            TYPE_LABEL -> {
                label.setTextColor(ColorResolver.getColor(context, R.color.primary_40))
                root.setBackgroundResource(R.drawable.bg_filter_btn_active)
                startIcon.visibility = View.GONE
                endIcon.visibility = View.VISIBLE
            }

            // A plain button shows neither icon.
            TYPE_BUTTON -> {
                label.setTextColor(ColorResolver.getColor(context, R.color.primary_40))
                root.setBackgroundResource(R.drawable.bg_filter_btn)
                startIcon.visibility = View.GONE
                endIcon.visibility = View.GONE
            }

            else -> {
                // Action, header, link and unknown types show the start icon with the update
                // drawable.
                label.setTextColor(ColorResolver.getColor(context, R.color.primary_40))
                root.setBackgroundResource(R.drawable.bg_filter_btn)
                startIcon.visibility = View.VISIBLE
                endIcon.visibility = View.GONE
                startIcon.setImageResource(R.drawable.update_icon_small)
            }
        }
    }

    fun setLabel(text: String) {
        (binding.label as TextView).text = text
    }
}
