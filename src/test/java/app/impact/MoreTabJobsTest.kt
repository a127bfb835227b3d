package app.impact

import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.until
import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.webview.WebViewActivity
import android.content.Intent
import android.widget.EditText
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

/** The More tab's own entries: CO2e saved, invite friends, store sign-up, the terms page. */
@RunWith(RobolectricTestRunner::class)
class MoreTabJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    /** The device is online: the screens check this before they load or open pages. */
    @Before
    fun online() = app.goOnline()

    @Test
    fun anInviteCodeIsSharedWithItsLink() {
        app.logIn("ib@example.com")
        paidOrder()
        val main = moreTab(null)
        until { app.server.state.users.values.single().referralCoupons.isNotEmpty() }
        val invite = main.clickTo(R.id.moreInvite)
        val coupons = invite.findViewById<RecyclerView>(R.id.itemList)
        until { coupons.childCount > 0 }
        click(coupons.getChildAt(0).findViewById(R.id.btnShareCoupon))
        var chooser: Intent? = null
        until { shadowOf(invite).nextStartedActivity?.also { chooser = it } != null }
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val code = app.server.state.users.values.single().referralCoupons.first()
        assertTrue(text, text.contains(code) && text.contains("campaign/code/$code"))
    }

    /** An order bought and paid through the server, as the checkout leaves it. */
    private fun paidOrder() = runBlocking {
        val api = ApiClient.instance!!.remoteApi
        val item = app.server.state.items.values.first { app.server.state.stores.getValue(it.storeId).unlockCode == null && it.stock > 0 }
        api.createOrder(item.id, CreateOrderRequest(1))
        val order = app.server.state.orders.values.single()
        val payment = api.payOrder(order.id, CreatePaymentRequest(Authorization(AuthorizationPayload(paymentType = "CREDITCARD"), "ADYEN")))!!
        app.server.markPaymentPaid(payment.paymentId!!)
    }

    private fun moreTab(email: String?): Activity {
        email?.let { app.logIn(it) }
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        return main
    }
}
