/*
 * Click handler that asks ProfileActivity.startEditData to open editing for the name field,
 * passing OrderStatus.NAME.
 */
package activity

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import app.email.OrderStatus

class EditNameHandler(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        ProfileActivity.startEditData(activity, OrderStatus.NAME)
    }
}
