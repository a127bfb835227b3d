package app.payment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayConfiguration
import app.event.i_2

/** Makes the Adyen Google Pay configuration for an order's amount, in the language of [fragment]. */
class GooglePayConfigurationFactory(private val activity: Activity, private val fragment: Fragment) {

    /**
     * [existingPaymentMethodRequired] asks Google Pay to count as available only when the user
     * already has a card in it.
     */
    fun createConfiguration(amount: Amount, existingPaymentMethodRequired: Boolean): GooglePayConfiguration =
        GooglePayConfiguration.Builder(activity, i_2.adyenClientKey())
            .setEnvironment(i_2.adyenEnvironment())
            .setShopperLocale(fragment.resources.configuration.locales[0])
            .setAmount(amount)
            .setExistingPaymentMethodRequired(existingPaymentMethodRequired)
            .build()
}
