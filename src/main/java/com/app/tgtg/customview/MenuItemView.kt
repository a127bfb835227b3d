package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * A row of a settings list: icon, title, an optional subtitle (the current value) and a dot that
 * marks something to attend to.
 */
class MenuItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val iconView = ImageView(context)
    val titleView = TextView(context).apply { setTextAppearance(R.style.Body1_Black) }
    val subTitleView = TextView(context).apply { setTextAppearance(R.style.Body2_Gray); visibility = View.GONE }
    val breadcrumbView = View(context).apply {
        setBackgroundResource(R.drawable.discover_carousel_filled_dot_background)
        visibility = View.GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subTitleView)
        }
        val a = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView)
        try {
            val icon = a.getResourceId(R.styleable.MenuItemView_menuItemIcon, 0)
            if (icon != 0) iconView.setImageResource(icon) else iconView.visibility = View.GONE
            titleView.text = a.getString(R.styleable.MenuItemView_menuItemTitle)
            setSubTitle(a.getString(R.styleable.MenuItemView_menuItemSubtitle))
        } finally {
            a.recycle()
        }
        addView(iconView)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(breadcrumbView)
    }

    /** A null or empty subtitle hides the line. */
    fun setSubTitle(subTitle: CharSequence?) {
        subTitleView.text = subTitle
        subTitleView.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the dot while the email still needs the user's action (unverified or a change pending). */
    fun setEmailBreadcrumb(show: Boolean) {
        breadcrumbView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the dot while a saved payment method has expired. */
    fun setExpiredPaymentBreadcrumb(show: Boolean) {
        breadcrumbView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
