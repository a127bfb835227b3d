package app.orders.ui

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/** По клику показывает полный orderId в bigOrderIdRedeem, если там пока не больше 4 символов. */
internal class BigOrderIdSetter(
    private val orderId: String,
    private val activity: OrderActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Ids of 4 characters or fewer are left alone. Once the full id is shown, later clicks
        // change nothing.
        if (orderId.length > 4 && activity.bigOrderIdRedeem.text.toString().length <= 4) {
            activity.bigOrderIdRedeem.text = orderId
        }
    }
}
