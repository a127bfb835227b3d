/*
 * Click listener shared by several screens, where kind decides what target and arg0 must be and
 * what a click does. Kinds 0 and 1 restyle a TextView as a selected green button, block further
 * clicks and pass a would-buy-again answer of true or false to a rating card. Kind 2 routes a
 * contact-us list item to the activity by its subtype, and any other kind forwards to
 * CaptionedImageCardView.c.
 */
package app.orders.ui2

import android.view.View
import android.widget.TextView
import app.discover2.RatingCardView
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.appboy.models.cards.CaptionedImageCard
import com.appboy.ui.widget.CaptionedImageCardView
import contactus.ContactUsEntryItem
import contactus.ContactUsLinkItem
import contactus.ContactUsListItem
import colors.ColorResolver

class ViewClickHandler(
    private val target: Any?,
    private val kind: Int,
    private val arg0: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (kind) {
            0 -> {
                (target as TextView).apply {
                    background = context.getDrawable(R.drawable.round_corners_button_green)
                    setTextColor(ColorResolver.resolve(context, R.color.neutral_10))
                    // Clearing isClickable keeps a second tap from posting the answer again.
                    isClickable = false
                    (arg0 as OrderRatingCard).animateWouldBuyAgain()
                    arg0.postWouldBuyAgain(true)
                }

            }

            1 -> {
                (target as TextView).apply {
                    background = context.getDrawable(R.drawable.round_corners_button_green)
                    setTextColor(ColorResolver.resolve(context, R.color.neutral_10))
                    isClickable = false
                    (arg0 as RatingCardView).animateEntrance()
                    arg0.postWouldBuyAgain(false)
                }
            }

            2 -> {
                val data = target as ContactUsListItem
                val activity = arg0 as ContactUsActivity
                // Items that are neither entries nor links are ignored.
                when (data) {
                    is ContactUsEntryItem -> {
                        activity.onEntrySelected(data)
                    }

                    is ContactUsLinkItem -> {
                        val link = data
                        activity.onLinkSelected(link)
                    }
                }
            }

            else -> {
                CaptionedImageCardView.c(
                    target as CaptionedImageCardView,
                    arg0 as CaptionedImageCard,
                    view
                )

            }

        }


    }
}
