package app.text

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Applies a text appearance style to a TextView on every API level.
 */
object TextStyler {
    @JvmStatic
    fun setTextAppearance(view: TextView, styleRes: Int) = TextViewCompat.setTextAppearance(view, styleRes)

    @JvmStatic
    fun applyStyle(view: TextView, styleRes: Int) = setTextAppearance(view, styleRes)

    @JvmStatic
    fun apply(view: TextView, styleRes: Int) = setTextAppearance(view, styleRes)

    @JvmStatic
    fun setTextStyle(view: TextView, styleRes: Int) = setTextAppearance(view, styleRes)
}

fun TextView.applyStyle(styleRes: Int) = TextStyler.setTextAppearance(this, styleRes)

/** This string as a format, filled with [args] (String.format in the default locale). */
fun String.formatWith(vararg args: Any?): String = String.format(this, *args)
