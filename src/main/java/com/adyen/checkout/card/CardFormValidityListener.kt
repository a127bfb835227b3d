package com.adyen.checkout.card

import app.ui.callbacks2.CheckoutFragment
import com.braintreepayments.cardform.OnCardFormValidListener

/**
 * The card form's validity drives the pay button: it can be pressed only while the form is valid.
 */
class CardFormValidityListener(val fragment: CheckoutFragment) : OnCardFormValidListener {
    override fun onCardFormValid(valid: Boolean) {
        fragment.binding?.btnPay?.isEnabled = valid
    }
}
