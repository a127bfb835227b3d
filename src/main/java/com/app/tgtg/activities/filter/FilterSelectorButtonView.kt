/*
 * Inflates a filter button layout into this LinearLayout, wraps its icon and title views in an
 * IconTextBinding, fills them from the Filter styleable attributes, and recolors them when the
 * selection changes. The constructor must finish before applySelectedState is called, since that
 * method reads the lateinit binding. Construction throws if the layout lacks the icon or title id.
 */
package com.app.tgtg.activities.filter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.app.tgtg.R
import androidx.core.content.ContextCompat
import app.binding.IconTextBinding
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

@SuppressLint("ViewConstructor")
class FilterSelectorButtonView : LinearLayout {

  lateinit var binding: IconTextBinding

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    // Inflating with attachToRoot false and then calling addView makes the layout's root the one
    // child of this view, and that root is what the binding wraps.
    val view = LayoutInflater.from(context).inflate(
      R.layout.filters_button_item,
      this,
      false
    )
    addView(view)

    val root = view as LinearLayout
    val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
    binding = IconTextBinding(root, iconView, titleView)

    // When no XML attributes are given, as for an instance created in code, the icon and label
    // keep whatever the layout defines.
    attrs?.let {
      val typedArray = context.obtainStyledAttributes(
        attrs,
        R.styleable.Filter,
        0,
        0
      )
      binding.apply {
        // index 0: icon resource, index 1: label text
        val icon = typedArray.getResourceId(0, -1)
        // -1 is the default passed to getResourceId, so an unset icon attribute hides the icon
        // instead of loading an invalid resource.
        if (icon == -1) {
          this.iconPrimary.visibility = View.GONE
        } else {
          this.iconPrimary.setImageResource(icon)
        }
        actionText.text = typedArray.getString(1)
      }
      // Recycled only after both values are read, because reading from a recycled TypedArray is
      // not allowed.
      typedArray.recycle()
    }
  }

  /**
   * Swaps two colors between foreground and background. When selected, the text and icon tint are
   * neutral_10 over a primary_30 background tint on iconSecondary, with no elevation. When
   * unselected, the colors are inverted and iconSecondary is raised to elevation 10.
   */
  fun applySelectedState(isSelected: Boolean) {
    binding.apply {
      actionText.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.neutral_10 else R.color.primary_30))
      ImageViewCompat.setImageTintList(
        iconPrimary,
        ColorStateList.valueOf(ContextCompat.getColor(context, if (isSelected) R.color.neutral_10 else R.color.primary_30))
      )
      ViewCompat.setBackgroundTintList(
        iconSecondary,
        ColorStateList.valueOf(ContextCompat.getColor(context, if (isSelected) R.color.primary_30 else R.color.neutral_10))
      )
      ViewCompat.setElevation(iconSecondary, if (isSelected) 0f else 10f)
    }
  }
}
