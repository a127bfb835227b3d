package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentType {
    CREDITCARD,
    GOOGLEPAY,
    BCMCCARD,
    PAYPAL,
    IDEAL,
    BLIK,
    MBWAY,
    VOUCHER,
    TWINT,
    VIPPS,
    SOFORT,
    SWISH,
    REDIRECT,
    VENMO,
    FAKE_DOOR
}
