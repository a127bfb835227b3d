/*
 * Click handler that asks ProfileActivity.startEditData to open editing for the email field,
 * passing OrderStatus.EMAIL.
 */
package activity

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import app.email.OrderStatus

class EditEmailHandler(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        ProfileActivity.startEditData(activity, OrderStatus.EMAIL)
    }
}
