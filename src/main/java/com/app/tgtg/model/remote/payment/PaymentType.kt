package com.app.tgtg.model.remote.payment

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** [iconResId]: the icon shown for the type in the lists of accepted payment methods. */
@Serializable
enum class PaymentType(val iconResId: Int) {
    CREDITCARD(R.drawable.system_icon_credit_card_neutral_80),
    GOOGLEPAY(R.drawable.ic_google_logo),
    BCMCCARD(R.drawable.system_icon_credit_card_neutral_80),
    PAYPAL(R.drawable.system_icon_credit_card_neutral_80),
    IDEAL(R.drawable.system_icon_credit_card_neutral_80),
    BLIK(R.drawable.system_icon_credit_card_neutral_80),
    MBWAY(R.drawable.system_icon_credit_card_neutral_80),
    VOUCHER(R.drawable.gfx_voucher_icon_small),
    TWINT(R.drawable.system_icon_credit_card_neutral_80),
    VIPPS(R.drawable.system_icon_credit_card_neutral_80),
    SOFORT(R.drawable.system_icon_credit_card_neutral_80),
    SWISH(R.drawable.system_icon_credit_card_neutral_80),
    REDIRECT(R.drawable.system_icon_credit_card_neutral_80),
    VENMO(R.drawable.system_icon_credit_card_neutral_80),
    FAKE_DOOR(R.drawable.system_icon_credit_card_neutral_80)
}
