// Stands in for Braze's text announcement card view (com.appboy is not served), with the one member
// the app calls by its short name: c(view, card, clicked), a tap on the card, which logs the click and
// opens the card's link.
package com.appboy.ui.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.appboy.models.cards.TextAnnouncementCard

open class TextAnnouncementCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        @JvmStatic
        fun c(view: TextAnnouncementCardView, card: TextAnnouncementCard, clicked: View) {
            card.logClick()
            val url = card.url ?: return
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
