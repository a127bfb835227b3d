/*
 * Lays out a consent check box above a text of links and reports the consent state through
 * onChecked. Set areAllGivenByDefault and onChecked before calling bind(), which resets the box
 * from the default and reports its state once. setTermsLinks fills the text from an HTML string
 * resource and hands each link's tap to UrlSpanClickAction.
 */
package com.app.tgtg.activities.login.terms

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import terms.login.TermsConsentCheckListener
import terms.login.UrlSpanClickAction

/**
 * The consent to the terms and the privacy policy of the chosen country: their links, and a check
 * box unless consent is given by going on ([areAllGivenByDefault]). [onChecked] hears every change.
 */
class TermsConsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var areAllGivenByDefault = false
    var onChecked: ((Boolean) -> Unit)? = null
    /**
     * Changed only through setCountry; this view itself never reads it.
     */
    var selectedCountry: Country? = null
        private set

    val consentCheckBox = CheckBox(context)
    val termsText = TextView(context)

    init {
        orientation = VERTICAL
        addView(consentCheckBox)
        addView(termsText)
        // Without this movement method, taps never reach the ClickableSpans that setTermsLinks
        // sets.
        termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun bind() {
        // The listener is detached first, so the isChecked assignment below reaches only the
        // single report at the end of bind.
        consentCheckBox.setOnCheckedChangeListener(null)
        consentCheckBox.isChecked = areAllGivenByDefault
        consentCheckBox.visibility = if (areAllGivenByDefault) View.GONE else View.VISIBLE
        consentCheckBox.setOnCheckedChangeListener(TermsConsentCheckListener(this))
        // With areAllGivenByDefault true, onChecked hears true at once, even though the box is
        // hidden.
        onConsentChecked(consentCheckBox.isChecked)
    }

    fun onConsentChecked(isChecked: Boolean) {
        onChecked?.invoke(isChecked)
    }

    fun setCountry(country: Country?) {
        selectedCountry = country
    }

    /** The consent text with its two links, each opened in the app by [UrlSpanClickAction]. */
    fun setTermsLinks(activity: Activity, termsUrl: String, privacyUrl: String) {
        val html = context.getString(R.string.terms_consent_text, termsUrl, privacyUrl)
        val text = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
        // The spans are fetched as an array first, so removing each one inside the loop is fine.
        // Each clickable replacement covers exactly the range of the link it replaces.
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            val action = UrlSpanClickAction(this, activity, span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = action()
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        termsText.text = text
    }
}
