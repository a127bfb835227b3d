/*
 * Row view for a reservation alert, showing an icon, a title and body text. When an allergens URL
 * is given, the body is built from HTML with that URL wrapped as a link, and each link span is
 * replaced by a ClickableUrlSpan whose click runs AllergenLinkClick. The activity, highlighted
 * flag and ids kept as fields are read by that click for navigation and analytics.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.auth3.ClickableUrlSpan
import app.auth3.NetworkUtils
import app.binding.ItemReservationAlertBinding
import colors.ColorResolver
import com.app.tgtg.R

@SuppressLint("ViewConstructor")
class ReservationAlertView : LinearLayout {

    val activity: Activity
    var badgeIndex: Int?
    val highlighted: Boolean
    val storeId: String
    val itemId: String

    /**
     * Plain alert: no link, not highlighted, and empty item and store ids.
     */
    constructor(
        activity: FragmentActivity,
        imageRes: Int,
        title: String,
        text: String,
        badgeIndex: Int?
    ) : this(activity, imageRes, title, text, badgeIndex, null, false, "", "")

    constructor(
        activity: FragmentActivity,
        imageRes: Int,
        title: String,
        text: String,
        badgeIndex: Int?,
        allergensUrl: String?,
        highlighted: Boolean,
        itemId: String,
        storeId: String
    ) : super(activity) {
        this.activity = activity
        this.badgeIndex = badgeIndex
        this.highlighted = highlighted
        this.storeId = storeId
        this.itemId = itemId

        val binding = ItemReservationAlertBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        with(binding) {
            ivAlertImg.setImageResource(imageRes)
            tvAlertTitle.text = title
            if (allergensUrl != null) {
                // text needs two %s slots around the linked words; for example "See %sallergens%s"
                // becomes "See <a href='…'>allergens</a>" before HTML parsing.
                val body = SpannableString(
                    NetworkUtils.fromHtml(
                        text.format("<a href='$allergensUrl'>", "</a>")
                    )
                )

                val color = ColorResolver.resolveColor(
                    context,
                    if (highlighted) R.color.neutral_60 else R.color.green_10
                )

                tvAlertText.setLinkTextColor(color)

                // Replace the plain URL spans with spans that route clicks through AllergenLinkClick
                val spans = body.getSpans(0, body.length, URLSpan::class.java)
                for (span in spans) {
                    val clickable = AllergenLinkClick(this@ReservationAlertView, span)

                    val urlSpan = ClickableUrlSpan(
                        context = activity,
                        onClick = clickable,
                        url = span.url
                    )

                    // The positions are read before removeSpan, because a removed span no longer
                    // reports them; the replacement covers the same range.
                    val start = body.getSpanStart(span)
                    val end = body.getSpanEnd(span)

                    body.removeSpan(span)
                    body.setSpan(
                        urlSpan,
                        start,
                        end,
                        0
                    )
                }

                // Without LinkMovementMethod the TextView would not pass taps on to the clickable
                // spans.
                tvAlertText.movementMethod = LinkMovementMethod.getInstance()
                tvAlertText.text = body
            } else {
                tvAlertText.text = text
            }

            // Only a badge index of exactly 0 hides the connector line; null or any other value
            // keeps it.
            if (badgeIndex == 0) {
                findViewById<View>(R.id.viewBadgeLine).visibility = GONE
            }
        }
    }
}
