package com.app.tgtg.activities.orderview

import android.app.Activity
import android.view.accessibility.AccessibilityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.main.MainNavigator
import app.navigation.Navigator
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.waitFor
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ItemData
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId

/** Jobs 23-26: active orders on the main screen, the order screen, rating, the order history. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun aPaidOrderShowsItsCollectionBannerOnTheMainScreen() {
        loggedInWithPaidOrder("1001", pickupOpen = false)
        val main = app.start() as MainActivity
        waitFor(main) { texts(main.binding!!.alertBanner).any { it.startsWith("Collection starts") } }
    }

    @Test
    fun anOpenedOrderIsCollectedWithTheAccessibleButton() {
        val orderId = loggedInWithPaidOrder("1001", pickupOpen = true)
        val main = app.start() as MainActivity
        // With touch exploration on, the order screen offers a collect button in place of the swipe.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).apply { setEnabled(true); setTouchExplorationEnabled(true) }
        val order = runBlocking { ApiClient.instance!!.remoteApi.getOrder(orderId)!!.order!! }
        Navigator.openOrder(main, order, null)
        val screen = app.follow(shadowOf(main).nextStartedActivity) as OrderActivity
        waitFor(screen) { screen.tapToCollectBtn.isEnabled }
        // A user's tap comes after the one-second guard of the app's click listeners.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.tapToCollectBtn.performClick()
        waitFor(screen) { screen.orderRedeemer.visibility == View.VISIBLE }

        screen.orderRedeemer.findViewById<View>(R.id.btnCollect).performClick()

        waitFor(screen) { screen.viewModel.orderLiveData.value?.state?.name != "ACTIVE" }
        assertEquals("REDEEMED", synchronized(app.server.state) { app.server.state.orders.getValue(orderId).state })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bottomSheetCollect).visibility)
    }

    /** A user logged in with one order of [itemId] paid through the checkout's calls; [pickupOpen] opens its pickup now. */
    private fun loggedInWithPaidOrder(itemId: String, pickupOpen: Boolean): String {
        app.logIn("orders@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        if (pickupOpen) synchronized(app.server.state) {
            val i = app.server.state.items.getValue(itemId)
            val now = LocalTime.now(ZoneId.of("Europe/Amsterdam"))
            app.server.state.items[itemId] = ItemData(
                i.id, i.storeId, i.name, i.description, i.category, i.diet, i.price, i.value, i.currency, i.decimals,
                i.vatPercent, i.stock, i.userLimit, now.minusMinutes(5), now.plusMinutes(55), i.packaging, i.buffet,
                i.foodHandling, i.collectionInfo, i.coverUrl, i.badges,
            )
        }
        val api = ApiClient.instance!!.remoteApi
        return runBlocking {
            val orderId = api.createOrder(itemId, CreateOrderRequest(1)).order!!.orderId!!
            val payment = api.payOrder(orderId, CreatePaymentRequest(Authorization(AuthorizationPayload(paymentType = "CREDITCARD", type = "adyenAuthorizationPayload"), "ADYEN")))!!
            app.server.markPaymentPaid(payment.paymentId!!)
            orderId
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
