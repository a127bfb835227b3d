package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One payment method the user can pay with. providerType tells a new method
 * ("adyenPaymentMethod") from a saved card ("adyenSavedPaymentMethod", "braintreeSavedPaymentMethod");
 * adyenPayload is the provider's JSON for the method.
 */
@Parcelize
@Serializable
data class PaymentMethods(
    @SerialName("provider_type")
    var providerType: String? = null,
    @SerialName("payment_provider")
    var paymentProvider: String? = null,
    @SerialName("payment_type")
    var paymentType: PaymentType? = null,
    @SerialName("display_value")
    var displayValue: String? = null,
    @SerialName("card_identifier")
    var cardIdentifier: String? = null,
    @SerialName("card_status")
    var cardStatus: CardStatus? = null,
    @SerialName("adyen_payload")
    var adyenPayload: String? = null,
    @SerialName("show_zipcode")
    var showZipcode: Boolean = false,
    var icons: PaymentIcons? = null,
    @SerialName("recurring_info")
    var recurringInfo: RecurringInfo? = null
) : Parcelable {
    /** A fake-door method lets vouchers be used while it still covers at least one item. */
    val hasVouchersEnabled: Boolean
        get() = (recurringInfo?.itemsLeft ?: 0) >= 1
}
