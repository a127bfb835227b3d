package app.ui.callbacks2

import app.checkout.PaymentDeadlineState
import app.prefs.PrefsStore

/**
 * Save biometrics card action: appends the saved card identifier to the stored list of cards without
 * biometrics (or reports an error when no biometrics data is present), then selects [paymentMethodId].
 */
class SaveBiometricsCardAction(
    private val fragment: CheckoutFragment,
    private val paymentMethodId: String,
) : () -> Unit {

    override fun invoke() {
        val model = fragment.paymentViewModel()
        val bioData = model.biometricsResponse
        // When there is no biometrics data, an error event is emitted. The payment method is still
        // selected below.
        if (bioData == null) {
            model.errorEvents().setValue(PaymentDeadlineState(Exception("BioData is null")))
        } else {
            // Throws if the response carries no saved payment method identifier.
            val cardId = bioData.savedPaymentMethodIdentifier!!
            val storeCardNoBioHeader = PrefsStore.getCardsWithoutBiometrics()
            // The list is stored as one comma-joined string: stored [a, b] plus c gives "a,b,c",
            // and an empty list gives just the id. Duplicates are not checked.
            val storeCardNoBioHeaderValue =
                if (storeCardNoBioHeader.size != 0) {
                    storeCardNoBioHeader.joinToString(",") + "," + cardId
                } else {
                    cardId
                }
            // The key is built from the store's key prefix. apply() writes asynchronously.
            PrefsStore.getPreferences().edit()
                .putString(PrefsStore.getKeyPrefix() + "_storeCardNoBio", storeCardNoBioHeaderValue).apply()
        }
        fragment.selectPaymentMethod(paymentMethodId)
    }
}
