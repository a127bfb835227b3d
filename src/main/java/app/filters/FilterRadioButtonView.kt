/*
 * Builds a radio-button row for the filters screen by inflating a layout, binding its checked,
 * icon and title views by hand, and styling them for a selected or unselected state. The
 * constructor fails fast if any child view is absent, then sets the title from a string resource
 * and applies the initial state. applyState can be called again later to restyle the row when its
 * selection changes.
 */
package app.filters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FiltersRadioButtonItemBinding
import com.app.tgtg.R
import androidx.core.widget.ImageViewCompat
import app.text.TextStyler
import colors.ColorResolver
import dagger.hilt.android.internal.managers.ViewComponentManager

class FilterRadioButtonView(wrapper: ViewComponentManager.FragmentContextWrapper, textRes: Int, isSelected: Boolean) :
    LinearLayout(wrapper, null, 0) {
    val binding: FiltersRadioButtonItemBinding

    init {
        // The layout is inflated without attaching (false) and then added explicitly, so the
        // inflated root becomes the single child of this LinearLayout.
        val view = LayoutInflater.from(wrapper).inflate(R.layout.filters_radio_button_item, this, false)
        addView(view)

        // Look up the child views in order; the id of the first missing one is reported
        var missingId = R.id.checked
        val checked = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.checked) as RadioButton?
        var icon: ImageView? = null
        var title: TextView? = null
        if (checked != null) {
            missingId = R.id.icon
            icon = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
            if (icon != null) {
                missingId = R.id.title
                title = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title) as TextView?
            }
        }
        if (checked == null || icon == null || title == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding = FiltersRadioButtonItemBinding(view as ConstraintLayout, checked, icon, title)
        // The icon is hidden for every row built here, though applyState still tints it.
        icon.visibility = View.GONE
        title.text = resources.getText(textRes)
        applyState(isSelected)
    }

    /**
     * Selected gives a checked button, bold green text and a primary_30 tint on the button and
     * icon; unselected gives an unchecked button, gray text and a neutral_40 tint.
     */
    fun applyState(isSelected: Boolean) {
        binding.checked.isChecked = isSelected
        TextStyler.setTextAppearance(binding.title, when (isSelected) {
            true -> R.style.Body1_Bold_Green
            else -> R.style.Body1_Gray
        })

        val tintRes = ColorResolver.getColor(context, when (isSelected) {
            true -> R.color.primary_30
            else -> R.color.neutral_40
        })
        binding.checked.buttonTintList = ColorStateList.valueOf(tintRes)

        val checkedRes = ColorResolver.getColor(context, when (isSelected) {
            true -> R.color.primary_30
            else -> R.color.neutral_40
        })
        ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(checkedRes))
    }
}
