// Stands in for the Braze SDK instance (com.braze:android-sdk, used only through its short names)
// under zb.f_2, with the members EventTracker uses: a(context) = getInstance, q = run a block
// (with a log message), k = logCustomEvent, l = logPurchase, f() = the current user, p() = flush.
// Nothing leaves the device: what is logged stays in memory.
package zb

import android.content.Context
import com.appboy.enums.NotificationSubscriptionType
import java.math.BigDecimal

class f_2 private constructor() {
    class CustomEvent(val name: String, val properties: ic.a_2?)
    class Purchase(val productId: String, val currency: String, val price: BigDecimal, val quantity: Int, val properties: ic.a_2?)

    /** The Braze user: d = set country, g = e-mail subscription, h = push subscription. */
    class User(val externalId: String?) {
        var country: String? = null
        var emailSubscription: NotificationSubscriptionType? = null
        var pushSubscription: NotificationSubscriptionType? = null

        fun d(country: String?) {
            this.country = country
        }

        fun g(type: NotificationSubscriptionType) {
            emailSubscription = type
        }

        fun h(type: NotificationSubscriptionType) {
            pushSubscription = type
        }
    }

    var user: User? = User(null)
    var advertisingId: String? = null
    var adTrackingLimited = true
    var flushes = 0
    val customEvents = mutableListOf<CustomEvent>()
    val purchases = mutableListOf<Purchase>()

    @Suppress("UNUSED_PARAMETER")
    fun q(message: () -> String, block: () -> Unit, runNow: Boolean) = block()

    fun k(name: String, properties: ic.a_2?) {
        synchronized(customEvents) { customEvents.add(CustomEvent(name, properties)) }
    }

    fun l(productId: String, currency: String, price: BigDecimal, quantity: Int, properties: ic.a_2?) {
        synchronized(purchases) { purchases.add(Purchase(productId, currency, price, quantity, properties)) }
    }

    fun f(): User? = user

    fun p() {
        flushes++
    }

    companion object {
        private var instance: f_2? = null

        fun a(context: Context): f_2 = synchronized(this) { instance ?: f_2().also { instance = it } }
    }
}
