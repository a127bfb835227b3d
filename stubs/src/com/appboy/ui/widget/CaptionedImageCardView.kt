// Stands in for Braze's view of a captioned image card (com.appboy is not served): c(view, card, clicked)
// is its click handler, which logs the click and opens the card's link.
package com.appboy.ui.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.appboy.models.cards.CaptionedImageCard

class CaptionedImageCardView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun c(view: CaptionedImageCardView, card: CaptionedImageCard, clicked: View?) {
            card.logClick()
            val url = card.url ?: return
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
