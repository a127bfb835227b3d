/*
 * Shows an item's description block: init inflates the item_view_description layout into this
 * view, checks that each required child is present and keeps nine of them in a DescriptionBinding.
 * descriptionVisibility, totalLineCount and trackEvent are public state with no logic of their own
 * here, and trackEvent stays null until assigned. createTagView builds one styled tag TextView for
 * a given text.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsEvent
import binding.DescriptionBinding
import app.itemview.ItemView
import app.auth3.NetworkUtils
import com.app.tgtg.R

class DescriptionModuleView(context: Context, attrs: AttributeSet?) : ItemView(context, attrs) {
    lateinit var binding: DescriptionBinding
    var descriptionVisibility: Int = DEFAULT_VISIBILITY
    // Lines of the whole description, measured once it is laid out; 0 until then.
    var totalLineCount = 0
    /**
     * Nullable, so any call through it needs a safe call.
     */
    var trackEvent: ((eventName: AnalyticsEvent, eventAttributes: Map<String, Any?>) -> Unit)? =
        null

    companion object {
        const val DEFAULT_VISIBILITY = View.VISIBLE
    }

    init {
        // Passing this as the parent with attachToRoot false gives the inflated root layout params
        // for this view, and addView then attaches it once.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_view_description, this, false)
        addView(view)

        // Throws a NullPointerException naming the missing id's resource, so a layout without a
        // required child fails during construction instead of later.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val allergensBtn = ViewBindings.findChildViewById(view, R.id.allergensBtn) as RelativeLayout?
            ?: missingView(R.id.allergensBtn)
        // bottomTabText, descriptionLayout, title and view are only checked for presence; they are
        // not kept in the binding.
        ViewBindings.findChildViewById(view, R.id.bottomTabText) as TextView? ?: missingView(R.id.bottomTabText)
        val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
            ?: missingView(R.id.description)
        // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
        val root = view as RelativeLayout
        ViewBindings.findChildViewById(view, R.id.descriptionLayout) as LinearLayout? ?: missingView(R.id.descriptionLayout)
        val genericDescriptionLayout = ViewBindings.findChildViewById(view, R.id.genericDescriptionLayout) as LinearLayout?
            ?: missingView(R.id.genericDescriptionLayout)
        val genericManufacturerDescriptionLayout =
            ViewBindings.findChildViewById(view, R.id.genericManufacturerDescriptionLayout) as TextView?
                ?: missingView(R.id.genericManufacturerDescriptionLayout)
        val itemDescriptionLayout = ViewBindings.findChildViewById(view, R.id.itemDescriptionLayout) as RelativeLayout?
            ?: missingView(R.id.itemDescriptionLayout)
        val readMoreChevron = ViewBindings.findChildViewById(view, R.id.readMoreChevron) as ImageView?
            ?: missingView(R.id.readMoreChevron)
        ViewBindings.findChildViewById(view, R.id.title) as TextView? ?: missingView(R.id.title)
        val typeLayout = ViewBindings.findChildViewById(view, R.id.typeLayout) as LinearLayout?
            ?: missingView(R.id.typeLayout)
        ViewBindings.findChildViewById(view, R.id.view) as View? ?: missingView(R.id.view)
        val viewOne = ViewBindings.findChildViewById<android.view.View>(view, R.id.view1) ?: missingView(R.id.view1)
        // Arguments are positional, so their order has to match DescriptionBinding's parameters.
        binding = DescriptionBinding(
            allergensBtn,
            description,
            root,
            genericDescriptionLayout,
            genericManufacturerDescriptionLayout,
            itemDescriptionLayout,
            readMoreChevron,
            typeLayout,
            viewOne
        )
    }

    /**
     * Each call returns a new TextView that is not yet added to any parent.
     */
    private fun createTagView(text: String): TextView {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The 8 dp end margin is converted to pixels so the gap keeps the same physical size
            // on any screen density.
            marginEnd = NetworkUtils.dpToPx(8)
        }

        // Created with a ContextThemeWrapper around Body2_Bold_Black, so the view's attributes
        // resolve against that style as its theme.
        return TextView(ContextThemeWrapper(context, R.style.Body2_Bold_Black)).apply {
            this.layoutParams = params
            background = AppCompatResources.getDrawable(context, R.drawable.item_view_tag_background)
            this.text = text

        }
    }


}
