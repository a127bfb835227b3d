/*
 * Reacts to each card-input state change by enabling the pay button only while the state reports
 * valid, and rebinds its click to a CardPayClickAction carrying that latest state, the card
 * component and the save flag.
 */
package app.ui.callbacks2

import androidx.lifecycle.Observer
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import ui.setClickListener

internal class CardStateObserver2(
    private val fragment: CheckoutFragment,
    private val cardComponent: CardComponent,
    private val isSaveEnabled: Boolean
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val cardComponentState = value as CardComponentState
        // Skipped when the fragment has no view, so a state emitted after the view is destroyed
        // never touches the binding.
        if (fragment.view != null) {
            fragment.binding!!.btnPay.isEnabled = cardComponentState.isValid()
            fragment.binding!!.btnPay.setClickListener(
                CheckoutFragment.CardPayClickAction(
                    cardComponent, cardComponentState, fragment, isSaveEnabled
                )
            )
        }
    }
}
