/*
 * Collects a CVC from a bottom sheet for a chosen payment method. Cancelling resets the payment;
 * paying tokenizes a card holding only the CVC through Braintree and routes the result to a
 * BraintreeCallback.
 */
package app.ui.callbacks2

import android.text.TextUtils
import app.ui.CvcBottomSheet
import app.messaging.BraintreeCallback
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient

internal class CvcEntryCallback(
    private val fragment: CheckoutFragment,
    private val methods: PaymentMethods
) : CvcBottomSheet.Callback {
    override fun onCancel() {
        fragment.resetPayment()
    }

    override fun onPay(cvc: String) {
        val request = Card()
        // An empty CVC is sent as a null cvv rather than an empty string.
        if (TextUtils.isEmpty(cvc)) request.cvv = null else request.cvv = cvc
        // The fragment's Braintree client must already be set here, or the non-null assertion
        // throws.
        val dataClient = CardClient(fragment.brainTreeClient!!)
        val callback = BraintreeCallback(methods, fragment)
        dataClient.tokenize(request, callback)
    }
}
