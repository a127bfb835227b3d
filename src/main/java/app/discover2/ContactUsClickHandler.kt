/*
 * Click handler that opens ContactUsActivity for the order held by the given RatingCardView. It
 * starts the activity for a result with request code 1000, passes the entry data as an extra and
 * then applies a slide-in-from-right transition.
 */
package app.discover2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import contactus.ContactUsEntryData
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity

class ContactUsClickHandler(private val button: Button, private val holder: RatingCardView): (View) -> Unit {

    override fun invoke(it: View) {
        // The cast to Activity fails if the button's context does not resolve to one.
        val activity = dagger.hilt.android.internal.managers.f_2.b(button.context) as Activity
        val entryData = ContactUsEntryData(holder.order)

        activity.startActivityForResult(
            Intent(activity, ContactUsActivity::class.java).apply {
                putExtra("entryData", entryData)
            }, 1000
        )
        // Runs right after the start call so that the slide animation applies to this transition.
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
