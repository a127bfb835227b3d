/*
 * Inflates a price row into this view and fills its label and amount texts. Both get the same
 * style: Body1_Black when isBold is set, otherwise Body2_Gray.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.text.TextStyler
import com.app.tgtg.R

/**
 * Only this code constructor exists, so the view cannot be inflated from XML; the lint warning
 * about that is suppressed.
 */
@SuppressLint("ViewConstructor")
class PriceRowView(context: Context, label: String, amount: String, isBold: Boolean = false) : LinearLayout(context) {

    init {
        inflate(context, R.layout.checkout_price_part_view, this)

        val style = if (isBold) {
            R.style.Body1_Black
        } else {
            R.style.Body2_Gray
        }

        findViewById<TextView>(R.id.tvLabel).run {
            TextStyler.setTextAppearance(this, style)
            text = label
        }

        findViewById<TextView>(R.id.tvAmount).run {
            TextStyler.setTextAppearance(this, style)
            text = amount
        }

    }
}
