/*
 * Routes each observed value to one of three handlers, chosen by the integer b given at
 * construction, with c as the screen or component the handler acts on. Code 0 passes a status
 * response to a private static method of QRCodeComponent found by reflection. Code 1 treats the
 * value as a Throwable on the charity documents screen: it shows a toast, logs and reports the
 * error, then navigates back. Any other code reads the value as an error code string and may show
 * a popup on the payment detail screen. If c or t does not match the type its branch expects, the
 * cast throws ClassCastException.
 */
package com.adyen.checkout.qrcode

import android.widget.Toast
import com.adyen.checkout.components.status.model.StatusResponse
import com.app.tgtg.R
import com.app.tgtg.activities.charity.CharityDocumentsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import androidx.lifecycle.Observer
import logging.Logger
import app.ui.ErrorPopupBuilder
import app.auth3.NetworkUtils

/**
 * b and c are fixed at construction, and b decides which type c is cast to on every change.
 */
class a_2(val b: Int, val c: Any) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (b) {
            // getDeclaredMethod must be given the exact private name and parameter types, and
            // setting isAccessible lifts the access check; invoke(null, ...) passes the component
            // and response as plain arguments because the target is static.
            0 -> {
                // QRCodeComponent
                // The status observer's body, private in the library.
                QRCodeComponent::class.java.getDeclaredMethod("responseObserver\$lambda-0", QRCodeComponent::class.java, StatusResponse::class.java)
                    .apply { isAccessible = true }.invoke(null, this.c as QRCodeComponent, t as StatusResponse)
            }

            1 -> {
                // CharityDocumentsActivity
                val activity = this.c as CharityDocumentsActivity
                val error = t as Throwable
                Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT)
                    .show()
                // The error is logged and reported after the toast and before navigating back.
                Logger.instance.error(error)
                NetworkUtils.reportError(error)
                activity.onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                // PaymentDetailActivity
                val activity = this.c as PaymentDetailActivity
                val errorCode = t as String?
                when (errorCode?.uppercase()) {
                    "USER_COUNTRY_NOT_SUPPORTED" -> {
                        val dismissAction = PaymentDetailActivity.BackPressAction(activity)
                        val popup = ErrorPopupBuilder(activity)
                        popup.setDescription(R.string.payment_methods_alert_dialog_country_not_supported_description)
                        popup.setPositiveText(android.R.string.ok)
                        popup.dismissAction = dismissAction
                        popup.build()
                    }

                    "NO_PAYMENT_METHODS_AVAILABLE" -> {
                        // This popup differs from the one above only in its text and in its
                        // dismiss action, which uses the fallback back-press action.
                        val dismissAction = PaymentDetailActivity.BackPressFallbackAction(activity)
                        val popup = ErrorPopupBuilder(activity)
                        popup.setDescription(R.string.payment_methods_alert_dialog_no_payment_available)
                        popup.setPositiveText(android.R.string.ok)
                        popup.dismissAction = dismissAction
                        popup.build()
                    }
                }
            }
        }
    }
}
