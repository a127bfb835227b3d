package app.ui.callbacks2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.navigation.Navigator
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.AddVoucherState
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reserve and pay with a voucher, donate, and resume a sent payment from the program's start. */
@RunWith(RobolectricTestRunner::class)
class ReserveAndPayTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(250) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
        assertTrue("timed out waiting for $what", done())
    }

    /** A tap a second after the last: the app's buttons ignore taps closer together than that. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** A user in the Netherlands, logged in with the voucher [code], on the main screen. */
    private fun start(email: String, code: String): Activity {
        app.logIn(email)
        synchronized(app.server.state) { app.server.state.users.values.single { it.email == email }.countryIso = "NL" }
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        val added = runBlocking { ApiClient.instance!!.remoteApi.addVoucher(AddVoucherRequest(null, code)) }
        assertEquals(AddVoucherState.OK, added?.state)
        return app.start()
    }

    private fun order(itemId: String) = synchronized(app.server.state) { app.server.state.orders.values.single { it.itemId == itemId } }

    private fun paymentSheet(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")

    /** Opens the Bread bag from [main], and on its checkout sheet pays with the voucher: the payment is sent, not yet paid. */
    private fun sendVoucherPayment(main: Activity): org.robolectric.android.controller.ActivityController<ItemViewActivity> {
        Navigator.openItem(main, "1001")
        val screen = Robolectric.buildActivity(ItemViewActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val view = screen.get()
        waitFor("the item") { view.viewModel.item.value != null }
        tap(view.binding.actionButton)
        waitFor("the checkout") { view.supportFragmentManager.findFragmentByTag("CHECKOUT") != null }
        val sheet = view.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        tap(sheet.binding!!.btnAllergensPositive)
        waitFor("the buy button") { sheet.binding!!.btnBuy.isEnabled }
        assertEquals("1", sheet.binding!!.tvSelectedQuantity.text.toString())
        assertTrue(sheet.binding!!.btnBuy.text.toString(), sheet.binding!!.btnBuy.text.contains("Welcome voucher"))
        tap(sheet.binding!!.btnBuy)
        waitFor("the payment") { order("1001").paymentId != null && paymentSheet(view) != null }
        return screen
    }

    @Test
    fun aBagPaidWithTheVoucherIsPaidOnlyOnceTheProviderSaysSo() {
        val view = sendVoucherPayment(start("buy@example.com", "WELCOME")).get()
        val order = order("1001")
        assertEquals("RESERVED", order.state)
        assertEquals(order.paymentId, PrefsStore.getResumePaymentData().paymentId)

        app.server.markPaymentPaid(order.paymentId!!)
        waitFor("the paid order") { paymentSheet(view) == null }
        assertEquals("PAID", order("1001").state)
        assertEquals(0L, PrefsStore.getResumePaymentData().timestamp)
    }

    @Test
    fun aPaymentSentBeforeTheAppClosedIsFollowedFromTheNextStart() {
        sendVoucherPayment(start("resume@example.com", "WELCOME")).pause().stop().destroy()

        val view = app.start() as ItemViewActivity
        waitFor("the resumed payment") { paymentSheet(view) != null }
        assertEquals("RESERVED", order("1001").state)

        app.server.markPaymentPaid(order("1001").paymentId!!)
        waitFor("the paid order") { paymentSheet(view) == null }
        assertEquals("PAID", order("1001").state)
        assertEquals(0L, PrefsStore.getResumePaymentData().timestamp)
    }

    @Test
    fun aDonationOfTwoIsPaidWithTheBakeryVoucher() {
        val main = start("give@example.com", "BAKERY2")
        val donation = app.follow(Intent(main, DonationActivity::class.java).putExtra("itemId", "1001")) as DonationActivity
        tap(donation.findViewById(R.id.btnPositive))
        waitFor("the checkout") { donation.supportFragmentManager.findFragmentByTag("CHECKOUT") != null }
        val sheet = donation.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        waitFor("the donate button") { sheet.binding!!.btnBuy.isEnabled }
        tap(sheet.binding!!.donationTwo)
        assertTrue(sheet.binding!!.btnBuy.text.toString(), sheet.binding!!.btnBuy.text.contains("Bakery voucher"))

        tap(sheet.binding!!.btnBuy)
        waitFor("the payment") { order("1001").paymentId != null && paymentSheet(donation) != null }
        assertEquals(2, order("1001").quantity)
        app.server.markPaymentPaid(order("1001").paymentId!!)
        waitFor("the paid donation") { paymentSheet(donation) == null }
        assertEquals("PAID", order("1001").state)
    }
}
