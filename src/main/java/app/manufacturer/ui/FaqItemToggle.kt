/*
 * Toggles one FAQ section between expanded and collapsed each time its view is clicked, using the
 * item's isCollapsed flag to pick the branch. Expanding records the item's eventId in the
 * activity's unfoldedFaqs, fills the section binding at the given position with the answer and an
 * optional underlined link, and switches the chevron to point up. Collapsing leaves the view work
 * to the activity's collapseSection. The flag is flipped only after the views are updated, so the
 * next click takes the other branch.
 */
package app.manufacturer.ui

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.auth3.NetworkUtils.dpToPx
import app.binding.SectionBinding
import app.view.setOnClick
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.manufacturer.ItemDetailsFaqItem

class FaqItemToggle(
    private val position: Int,
    private val activity: ManufacturerItemDetailsActivity,
    private val faqItem: ItemDetailsFaqItem
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (faqItem.isCollapsed) {
            // Expanding: remember the opened item, then show its answer and link
            val expandedIds = activity.unfoldedFaqs
            // The contains check keeps unfoldedFaqs free of duplicates, and a null eventId is
            // never added.
            if (!expandedIds.contains(faqItem.eventId)) {
                val eventId = faqItem.eventId
                if (eventId != null) {
                    expandedIds.add(eventId)
                }
            }
            val section =
                activity.sections.get(position) as SectionBinding
            // answer must be non-null here, because the !! throws on null. An empty answer hides
            // the container instead of showing a blank padded block.
            if (faqItem.answer!!.isNotEmpty()) {
                section.rightLayout.setPadding(
                    dpToPx(16),
                    dpToPx(16),
                    dpToPx(16),
                    dpToPx(12)
                )
                section.container.visibility = View.VISIBLE
                section.titleText.text = faqItem.answer
            } else {
                section.container.visibility = View.GONE
            }
            val linkUrl = faqItem.linkUrl
            // The link row is shown only when both linkUrl and linkText are non-empty; if either
            // is missing it is hidden.
            if (linkUrl.isNullOrEmpty()) {
                section.leftLayout.visibility = View.GONE
            } else {
                val linkText = faqItem.linkText
                if (linkText.isNullOrEmpty()) {
                    section.leftLayout.visibility = View.GONE
                } else {
                    section.leftLayout.visibility = View.VISIBLE
                    val string = SpannableString(linkText)
                    // The underline spans the whole link text, from 0 to its length, with no span
                    // flags.
                    string.setSpan(UnderlineSpan(), 0, string.length, 0)
                    section.headerText.text = string
                }
                // The click listener is attached whenever linkUrl is non-empty, even in the case
                // where linkText is empty and the row stays hidden.
                section.leftLayout.setOnClick(FaqItemClickListener(activity, faqItem))
            }
            section.icon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.system_icon_chevron_up_primary_30, null
                )
            )
            faqItem.isCollapsed = false
        } else {
            activity.collapseSection(position)
            faqItem.isCollapsed = true
        }
    }

}
