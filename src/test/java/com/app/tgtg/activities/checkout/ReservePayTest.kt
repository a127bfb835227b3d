package com.app.tgtg.activities.checkout

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.c1_2
import androidx.databinding.a_2
import app.prefs.PrefsStore
import app.prefs.ResumePaymentData
import app.ui.callbacks2.CheckoutFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.click
import com.app.tgtg.goOnline
import com.app.tgtg.texts
import com.app.tgtg.untilLaidOut
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.Price
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 18: an item reserved and paid from its screen, the order followed until it is paid; job 22: a payment resumed at the start. */
@RunWith(RobolectricTestRunner::class)
class ReservePayTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun twoBagsAreReservedAndPaidOnTheProvidersPageThenTheOrderEndsPaid() {
        app.logIn("pay@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        app.goOnline()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/item/1001")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        val screen = app.follow(link.setClassName(target.packageName, target.name)) as ItemViewActivity
        untilLaidOut(screen.window.decorView) { screen.viewModel.item.value != null && screen.binding.actionButton.isEnabled }

        click(screen.binding.actionButton)
        val sheet = screen.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        val sheetView = sheet.dialog!!.window!!.decorView
        click(sheetView.findViewById(R.id.btnAllergensPositive))
        untilLaidOut(sheetView) { sheet.binding!!.btnBuy.isEnabled && sheet.binding!!.ivIncreaseQuantity.isClickable }
        click(sheet.binding!!.ivIncreaseQuantity)
        assertEquals("2", sheet.binding!!.tvSelectedQuantity.text.toString())
        untilLaidOut(sheetView) { a_2.y(Price("EUR", 798, 2), 1) in texts(sheet.binding!!.priceParts) }

        // No method chosen yet: the bags are reserved, then the list of methods is offered.
        click(sheet.binding!!.btnBuy)
        // The list holds the methods before the reservation answers, so the wait is for both.
        untilLaidOut(sheetView) { rowOf(sheet.binding!!.optionList, "Paypal") != null && synchronized(app.server.state) { app.server.state.orders.values.any { it.state == "RESERVED" } } }
        val orderId = synchronized(app.server.state) { app.server.state.orders.values.single { it.state == "RESERVED" }.id }
        // The tap, past the click throttle, on the row as the list shows it then (it may bind its rows again).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        untilLaidOut(sheetView) { rowOf(sheet.binding!!.optionList, "Paypal")?.performClick() == true }
        ShadowLooper.idleMainLooper()

        val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        untilLaidOut(screen.window.decorView) { order(orderId).paymentId != null }
        assertTrue(payment.isAdded)
        app.server.markPaymentPaid(order(orderId).paymentId!!)
        untilLaidOut(screen.window.decorView) { !payment.isAdded }
        assertEquals("PAID", order(orderId).state)
        assertEquals(2, order(orderId).quantity)
        val success = shadowOf(screen).nextStartedActivity
        assertEquals(PurchaseSuccessActivity::class.java.name, success.component!!.className)
        assertEquals(orderId, success.getStringExtra("receiptId"))
    }

    @Test
    fun aPaymentSentBeforeTheAppClosedIsFollowedFromTheNextStartUntilPaid() {
        app.logIn("resume@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        app.goOnline()
        // Ten minutes ago a bag was reserved and its payment sent from the item screen's payment sheet, which
        // recorded it; then the app was closed.
        val api = ApiClient.instance!!.remoteApi
        val (orderId, paymentId) = runBlocking {
            val method = api.listItemPaymentMethods("1001", c1_2.B()).paymentMethods!!.first { it.paymentType == PaymentType.PAYPAL }
            val orderId = api.createOrder("1001", CreateOrderRequest(1)).order!!.orderId!!
            val auth = Authorization(AuthorizationPayload(paymentType = "PAYPAL", type = "adyenAuthorizationPayload", payload = method.adyenPayload), "ADYEN")
            val paymentId = api.payOrder(orderId, CreatePaymentRequest(auth))!!.paymentId!!
            PrefsStore.saveResumePaymentData(ResumePaymentData(System.currentTimeMillis() - 600_000, orderId, paymentId, "1001", "adyencheckout://com.app.tgtg.itemview", method))
            orderId to paymentId
        }

        val screen = app.start() as ItemViewActivity
        val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        untilLaidOut(screen.window.decorView) { payment.isAdded && payment.paymentViewModel.pollingJob != null }
        app.server.markPaymentPaid(paymentId)
        untilLaidOut(screen.window.decorView) { !payment.isAdded }
        assertEquals("PAID", order(orderId).state)
        assertEquals(0L, PrefsStore.getResumePaymentData().timestamp)
    }

    private fun rowOf(list: ViewGroup, title: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in texts(it) }

    private fun order(id: String) = synchronized(app.server.state) { app.server.state.orders.getValue(id) }
}
