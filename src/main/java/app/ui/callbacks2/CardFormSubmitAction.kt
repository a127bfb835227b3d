/*
 * Click action that copies the card form into a Card, turning each empty field into null. It then
 * tokenizes the card with a CardClient built on the fragment's client and reports the result to
 * onCardTokenized.
 */
package app.ui.callbacks2

import android.text.TextUtils
import android.view.View
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import com.braintreepayments.cardform.view.CardForm

class CardFormSubmitAction(val fragment: CheckoutFragment, val paymentFragment: CardForm) : (View) -> Unit {
	override fun invoke(it: View) {
		fragment.startPaymentProgress()
		val nullableExpiration = Card()
		if (TextUtils.isEmpty(paymentFragment.cardNumber)) {
			nullableExpiration.number = null
		} else {
			nullableExpiration.number = paymentFragment.cardNumber
		}
		val expirationMonth = "${paymentFragment.expirationMonth}/${paymentFragment.expirationYear}"
		if (TextUtils.isEmpty(paymentFragment.expirationMonth) && TextUtils.isEmpty(paymentFragment.expirationYear)) {
			nullableExpiration.expirationMonth = null
			nullableExpiration.expirationYear = null
		} else {
			// Example: month "04" and year "27" give "04/27", which splits to ["04","27"]. An
			// empty year gives "04/", which becomes ["04"] after the trailing empty piece is
			// dropped, so expirationYear stays unset. An empty month gives "/27", so the month
			// becomes "".
			val split = expirationMonth.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
			nullableExpiration.expirationMonth = split[0]
			if (split.size > 1) {
				nullableExpiration.expirationYear = split[1]
			}
		}
		if (TextUtils.isEmpty(paymentFragment.cvv)) {
			nullableExpiration.cvv = null
		} else {
			nullableExpiration.cvv = paymentFragment.cvv
		}
		// brainTreeClient must be non-null here, or this throws after progress has already
		// started.
		val cardClient = CardClient(fragment.brainTreeClient!!)
		cardClient.tokenize(nullableExpiration, fragment::onCardTokenized)
	}
}
