/*
 * Error callback for redeem and cancel calls that picks a Toast message from the ApiException code
 * and resets the related UI first.
 */
package app.orders.ui

import android.widget.Toast
import app.network.exception.ApiException
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/** Mapped from server error codes, показывает Toast с понятным сообщением. */
internal class RedeemErrorHandler(private val activity: OrderActivity) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Errors that are not ApiException, or have a null code, fall into the else branch.
        val resourceId = when ((throwable as? ApiException)?.code) {
            "ORDER_NOT_REDEEMABLE" -> {
                // A redeem failure resets the redeemer progress to 0 and shows the generic
                // message, the same as unknown errors.
                activity.orderRedeemer.setProgress(0)
                R.string.generic_err_undefined_error
            }

            "CANCEL_FAILED_ALREADY_REDEEMED" -> {
                // The three cancel failures dismiss cleanupHelper and each show a specific
                // message.
                activity.cleanupHelper.dismiss()
                R.string.cancel_order_error_already_redeemed
            }

            "CANCEL_FAILED_ALREADY_CANCELLED" -> {
                activity.cleanupHelper.dismiss()
                R.string.cancel_order_error_already_cancelled
            }

            "CANCEL_FAILED_DEADLINE_EXCEEDED" -> {
                activity.cleanupHelper.dismiss()
                R.string.cancel_order_error_deadline_exceeded
            }

            else -> {
                activity.orderRedeemer.setProgress(0)
                R.string.generic_err_undefined_error
            }
        }
        // Every path ends with a long Toast.
        Toast.makeText(activity, activity.getString(resourceId), Toast.LENGTH_LONG).show()
    }
}
