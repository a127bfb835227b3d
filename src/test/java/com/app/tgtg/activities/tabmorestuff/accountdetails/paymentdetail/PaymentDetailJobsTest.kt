package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Payment details from the More tab: saved cards, vouchers. */
@RunWith(RobolectricTestRunner::class)
class PaymentDetailJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    /** The device is online: the screens check this before they load or open pages. */
    @Before
    fun online() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun aVoucherCodeIsAddedAndItsDetailsShow() {
        val add = openPaymentDetail("fi@example.com").clickTo(R.id.clAddVoucher) as AddVoucherActivity
        add.findViewById<EditText>(R.id.textField).setText("WELCOME")
        click(add.findViewById(R.id.btnContinue))
        var next: android.content.Intent? = null
        until { shadowOf(add).nextStartedActivity?.also { next = it } != null }
        val detail = app.follow(next!!)
        assertEquals("WELCOME", app.server.state.users.values.single().vouchers.single().campaign.code)
        assertTrue(texts(detail).contains("Welcome voucher"))
    }

    @Test
    fun aSavedCardIsListedAndDeleted() {
        app.logIn("gu@example.com")
        payWithSavedCard()
        val detail = openPaymentDetail(null)
        val cards = detail.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        until { cards.childCount > 0 }
        click(cards.getChildAt(0).findViewById(R.id.tvDelete))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnPositive))
        until { app.server.state.users.values.single().savedCards.isEmpty() }
    }

    /** An order paid with a card the user chose to save, as the checkout leaves it. */
    private fun payWithSavedCard() = runBlocking {
        val api = ApiClient.instance!!.remoteApi
        val item = app.server.state.items.values.first { app.server.state.stores.getValue(it.storeId).unlockCode == null && it.stock > 0 }
        api.createOrder(item.id, CreateOrderRequest(1))
        val order = app.server.state.orders.values.single()
        val payload = AuthorizationPayload(paymentType = "CREDITCARD", storePaymentCard = true)
        val payment = api.payOrder(order.id, CreatePaymentRequest(Authorization(payload, "ADYEN")))!!
        app.server.markPaymentPaid(payment.paymentId!!)
    }

    private fun openPaymentDetail(email: String?): Activity {
        email?.let { app.logIn(it) }
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        return main.clickTo(R.id.moreAccountDetails).clickTo(R.id.miPaymentMethods)
    }

    private fun Activity.clickTo(id: Int): Activity {
        click(findViewById(id))
        return app.follow(shadowOf(this).nextStartedActivity)
    }

    /** A tap, a second after the last, as the app's click throttle lets through. */
    private fun click(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun until(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue("timed out", done())
    }

    private fun texts(activity: Activity): List<String> {
        ShadowLooper.idleMainLooper()
        fun walk(v: View): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(activity.window.decorView)
    }
}
