/*
 * Click callback that closes the order sheet through the activity.
 */
package app.orders.ui

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/** По клику вызывает activity.dismissSheet(). */
internal class OrderDetailsClickHandler(private val activity: OrderActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.dismissSheet()
    }
}
