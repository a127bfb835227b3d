/*
 * Handles the Google Pay readiness check: when ready it builds a final-price request from the
 * shared amount and asks the client for payment, otherwise it reports failure to the fragment.
 */
package app.ui.callbacks2

import com.app.tgtg.model.remote.payment.Price
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.GooglePayRequest
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import app.auth3.NetworkUtils
import java.math.BigDecimal
import java.math.RoundingMode

class GooglePayReadyCallback(
  private val valueRef: kotlin.jvm.internal.Ref.DoubleRef,
  private val price: Price,
  private val fragment: CheckoutFragment,
  private val client: GooglePayClient,
) {
  fun handleResult(isAvailable: Boolean, throwable: Exception?) {
    if (isAvailable) {
      val request: GooglePayRequest =
        GooglePayRequest().apply {
          // The amount is rounded half up to price.decimals and printed without an exponent, so
          // 12.345 with 2 decimals gives 12.35; a null currency throws.
          transactionInfo =
            TransactionInfo.newBuilder()
              .setTotalPrice(BigDecimal.valueOf(valueRef.element).setScale(price.decimals, RoundingMode.HALF_UP).toPlainString())
              .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
              .setCurrencyCode(price.currency!!)
              .build()
        }
      // The loading popup is hidden before the payment sheet is requested.
      fragment.loadingPopup?.hide()
      client.requestPayment(fragment.requireActivity(), request)
      throwable?.let {
        NetworkUtils.reportException(it)
        fragment.onGooglePayFailed()
      }
    } else {
      fragment.onGooglePayFailed()
    }
  }
}
