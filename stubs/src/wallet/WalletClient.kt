// Stands in for the Google Pay (play-services-wallet, not served) client internals that
// app.tasks2.CompositeHandler's payment-data call uses: the extras sent with each call and the bound
// service.
package wallet

import android.os.Bundle

class WalletClient(private val service: WalletService, private val extras: Bundle = Bundle()) {
    fun getServiceExtras(): Bundle = Bundle(extras)

    fun getService(): Any = service
}
