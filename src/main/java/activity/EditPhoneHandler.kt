/*
 * Click handler that asks ProfileActivity.startEditData to open editing for the phone field,
 * passing OrderStatus.PHONE.
 */
package activity

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import app.email.OrderStatus

class EditPhoneHandler(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        ProfileActivity.startEditData(activity, OrderStatus.PHONE)
    }
}
