/*
 * A selectable day button for a daily reminder. It inflates its row layout into itself, wraps the
 * root and title in a RowBinding, and restyles itself by selection state. bind loads the title,
 * name, selection and tracking name, applies the matching style, and then hands this view and the
 * callback to a ReminderToggleClickListener on the root layout.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.RowBinding
import app.notificationsettings.listeners.ReminderToggleClickListener
import androidx.core.content.ContextCompat
import app.text.TextStyler
import com.app.tgtg.R

class DailyReminderSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, DEFAULT_FLAG) {

    var binding: RowBinding

    var daySelected: Boolean = false

    var name: String

    var trackingName: String

    init {
        // The view is inflated with attachToRoot false and then added by hand, so it becomes this
        // view's only child; the cast below needs the layout's root to be a LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.daily_reminder_selector_item, this, false)
        addView(view)

        val layout = view as LinearLayout
        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
        if (title == null) {
            val resourceName = view.resources.getResourceName(R.id.title)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = RowBinding(layout, title)
        // name and trackingName stay empty until bind runs.
        name = ""
        trackingName = ""
    }

    fun bind(title: String, name: String, isActive: Boolean?, trackingName: String, callback: (Boolean) -> Unit) {
        binding.titleView.text = title
        this.name = name
        binding.titleView.contentDescription = name
        // A null isActive is treated as not selected.
        this.daySelected = isActive ?: false
        this.trackingName = trackingName

        // The style follows the state just stored; applyButtonStyle itself never changes
        // daySelected.
        applyButtonStyle(this.daySelected)
        binding.rootLayout.setOnClickListener(ReminderToggleClickListener(this, callback))
    }

    fun applyButtonStyle(active: Boolean) {
        // Active gives white text on the active background, and inactive gives green text on the
        // plain background.
        TextStyler.setTextAppearance(binding.titleView, if (active) R.style.Button_M_White else R.style.Button_M_Green)
        binding.rootLayout.background = ContextCompat.getDrawable(context,
            if (active) R.drawable.bg_daily_reminder_active_btn else R.drawable.bg_daily_reminder_btn)
    }

    companion object {
        /**
         * Passed as defStyleAttr, so no default style attribute is applied.
         */
        private const val DEFAULT_FLAG = 0
    }

}
