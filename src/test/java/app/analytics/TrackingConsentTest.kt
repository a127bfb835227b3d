/*
 * Sends the same signup event and order with basic tracking consent off and then on, and checks
 * the custom events and purchases recorded by the object braze returns.
 */
package app.analytics

import android.content.Context
import app.model.ConsentSettings
import app.prefs.PrefsStore
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.payment.Price
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What reaches the marketing SDK follows the user's tracking consent. */
@RunWith(RobolectricTestRunner::class)
class TrackingConsentTest {
    /**
     * Fetched anew from the application on each use rather than held.
     */
    private val braze get() = zb.f_2.a(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the preference files PrefsStore writes to before any consent is saved.
        PrefsStore.settings = app.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
        PrefsStore.userSettings = app.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
        PrefsStore.appSettings = app.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        EventTracker.appContext = app
        EventTracker.initAmplitude(app)
        // Recorded events and purchases are cleared so each test checks only what it sent itself.
        braze.customEvents.clear()
        braze.purchases.clear()
    }

    /**
     * Only the second argument, basic consent, differs between the tests.
     */
    private fun consent(basic: Boolean) =
        PrefsStore.saveTrackingSettings(ConsentSettings(true, basic, false, 0L, 0L))

    @Test
    fun withoutConsentNothingReachesBraze() {
        consent(false)
        EventTracker.logEventWithValue(AnalyticsEvent.BRAZE_CORE_SIGNUP_COMPLETED, "Method", "Email")
        EventTracker.trackOrder(Order(itemId = "i-1", storeName = "Bakery", priceIncludingTaxes = Price("DKK", 3900, 2)))

        assertTrue(braze.customEvents.isEmpty())
        assertTrue(braze.purchases.isEmpty())
    }

    @Test
    fun withConsentEventsAndPurchasesReachBraze() {
        consent(true)
        EventTracker.logEventWithValue(AnalyticsEvent.BRAZE_CORE_SIGNUP_COMPLETED, "Method", "Email")
        EventTracker.trackOrder(Order(itemId = "i-1", storeName = "Bakery", priceIncludingTaxes = Price("DKK", 3900, 2)))

        val event = braze.customEvents.single()
        assertEquals("Core_Signup_Completed", event.name)
        // The value passed to logEventWithValue arrives as the Method property.
        assertEquals("Email", event.properties!!.properties["Method"])
        val purchase = braze.purchases.single()
        assertEquals("DKK", purchase.currency)
        // The order price is 3900 with 2 decimals, so 3900 / 10^2 = 39; BigDecimal.equals also
        // compares scale, so the amount must be exactly 39.0 with scale 1.
        assertEquals(BigDecimal("39.0"), purchase.price)
        assertEquals("Bakery", purchase.properties!!.properties["Store_Name"])
    }
}
