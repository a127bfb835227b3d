/*
 * Handles clicks in one of two ways, chosen by mode. Mode 0 opens the item's current cover picture
 * URL with an ACTION_VIEW intent started from the item view activity. Any other mode passes the
 * card view, the text announcement card and the clicked view to the card view's static c method.
 */
package app.itemview.callbacks

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import com.appboy.models.cards.TextAnnouncementCard
import com.appboy.ui.widget.TextAnnouncementCardView

/**
 * target and extra are cast according to mode, so they must be passed as the pair that mode
 * expects, or the click throws ClassCastException.
 */
public class AnnouncementClickListener(val target: KeyEvent.Callback, val extra: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as ItemViewActivity

                @Suppress("UNCHECKED_CAST")
                val item = extra as Item

                val i = Intent(Intent.ACTION_VIEW).setData(Uri.parse(item.information.coverPicture.currentUrl))
                self.startActivity(i)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as TextAnnouncementCardView

                @Suppress("UNCHECKED_CAST")
                val card = extra as TextAnnouncementCard

                TextAnnouncementCardView.c(self, card, v)
            }
        }
    }
}
