/*
 * Click handler that opens contact-us through the button's context, which must be an OrderActivity
 * or the cast throws.
 */
package app.orders.ui2

import android.view.View
import android.widget.Button
import com.app.tgtg.activities.orderview.OrderActivity

class NegativeClickAction(
    private val button: Button
) : (View) -> Unit {
    override fun invoke(v: View) {
        (button.context as OrderActivity).openContactUs()
    }
}
