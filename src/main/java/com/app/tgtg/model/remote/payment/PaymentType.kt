/*
 * Payment kinds the server sends, matched by entry name, each tied to a list icon and a title
 * resource. The entry name also feeds RecurringInfo.getDisplayValue's fallback text, so renaming
 * an entry changes both the JSON value it matches and that text.
 */
package com.app.tgtg.model.remote.payment

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** iconResId and titleResId are the icon and the name a list of methods shows for the type. */
@Serializable
enum class PaymentType(val iconResId: Int, val titleResId: Int) {
    CREDITCARD(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_creditcard),
    /**
     * Only GOOGLEPAY has its own logo; every other entry except VOUCHER and FAKE_DOOR uses the
     * generic card icon.
     */
    GOOGLEPAY(R.drawable.ic_google_logo, R.string.payment_type_googlepay),
    BCMCCARD(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_bcmccard),
    PAYPAL(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_paypal),
    IDEAL(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_ideal),
    BLIK(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_blik),
    MBWAY(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_mbway),
    /**
     * VOUCHER and FAKE_DOOR are the two entries that share the voucher icon.
     */
    VOUCHER(R.drawable.gfx_voucher_icon_small, R.string.payment_type_voucher),
    TWINT(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_twint),
    VIPPS(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_vipps),
    SOFORT(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_sofort),
    SWISH(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_swish),
    REDIRECT(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_redirect),
    VENMO(R.drawable.system_icon_credit_card_neutral_80, R.string.payment_type_venmo),
    /**
     * RecurringInfo.getDisplayValue falls back to this name: "fake_door" with its first letter
     * raised gives "Fake_door".
     */
    FAKE_DOOR(R.drawable.gfx_voucher_icon_small, R.string.payment_type_fake_door)
}
