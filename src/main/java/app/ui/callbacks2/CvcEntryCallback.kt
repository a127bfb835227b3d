package app.ui.callbacks2

import android.text.TextUtils
import app.ui.CvcBottomSheet
import app.messaging.g7_2
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.d0_2
import com.braintreepayments.api.e0_2
import com.braintreepayments.api.f0_2

internal class CvcEntryCallback(
    private val fragment: CheckoutFragment,
    private val methods: PaymentMethods
) : CvcBottomSheet.Callback {
    /**
     * Cancelling the CVC sheet resets the payment.
     */
    override fun onCancel() {
        fragment.resetPayment()
    }

    override fun onPay(cvc: String) {
        val request = d0_2()
        // An empty CVC is stored as null. Text made only of spaces is not empty and is kept as
        // entered.
        if (TextUtils.isEmpty(cvc)) request.i = null else request.i = cvc
        val dataClient = f0_2(fragment.brainTreeClient)
        val callback = g7_2(methods, fragment)
        val request1 = e0_2(dataClient, callback, request)
        dataClient.a.d(request1)
    }
}
