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
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.paidOrder
import com.app.tgtg.untilShown
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.order.OrderState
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

/** Jobs 23, 24 and 26: active orders on the main screen, the order screen (collect, cancel), the order history. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun aPaidOrderShowsItsCollectionBannerOnTheMainScreen() {
        loggedInWithPaidOrder("1001", pickupOpen = false)
        val main = app.start() as MainActivity
        main.untilShown { texts(main.binding!!.alertBanner).any { it.startsWith("Collection starts") } }
    }

    @Test
    fun anOpenedOrderIsCollectedWithTheAccessibleButton() {
        val orderId = loggedInWithPaidOrder("1001", pickupOpen = true)
        val main = app.start() as MainActivity
        // With touch exploration on, the order screen offers a collect button in place of the swipe.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).apply { setEnabled(true); setTouchExplorationEnabled(true) }
        val screen = openOrder(main, orderId)
        screen.untilShown { screen.tapToCollectBtn.isEnabled }
        // A user's tap comes after the one-second guard of the app's click listeners.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.tapToCollectBtn.performClick()
        screen.untilShown { screen.orderRedeemer.visibility == View.VISIBLE }

        screen.orderRedeemer.findViewById<View>(R.id.btnCollect).performClick()

        screen.untilShown { screen.viewModel.orderLiveData.value?.state?.name != "ACTIVE" }
        assertEquals("REDEEMED", synchronized(app.server.state) { app.server.state.orders.getValue(orderId).state })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bottomSheetCollect).visibility)
    }

    @Test
    fun anOrderIsCancelledFromItsScreen() {
        val orderId = loggedInWithPaidOrder("1001", pickupOpen = false)
        // The cancel button asks first whether the device is online.
        app.goOnline()
        val screen = openOrder(app.start(), orderId)
        screen.untilShown { screen.findViewById<View>(R.id.btnCancel)?.isShown == true }
        click(screen.findViewById(R.id.btnCancel))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnPositive))
        screen.untilShown { screen.viewModel.orderLiveData.value?.state == OrderState.REFUNDED_OR_CANCELLED }
        assertEquals("CANCELLED", synchronized(app.server.state) { app.server.state.orders.getValue(orderId).state })
    }

    @Test
    fun theOrderHistoryByMonthIsKeptForWhenTheServerCantBeReached() {
        loggedInWithPaidOrder("1002", pickupOpen = false)
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        val history = main.clickTo(R.id.moreOrders)
        history.untilShown { texts(history.window.decorView).any { it.contains("Corner Bakery") } }
        app.server.stop()
        val offline = main.clickTo(R.id.moreOrders)
        offline.untilShown { texts(offline.window.decorView).any { it.contains("Corner Bakery") } }
    }

    /** The order screen of [orderId], opened as the main screen's order banner opens it. */
    private fun openOrder(main: Activity, orderId: String): OrderActivity {
        val order = runBlocking { ApiClient.instance!!.remoteApi.getOrder(orderId)!!.order!! }
        Navigator.openOrder(main, order, null)
        return app.follow(shadowOf(main).nextStartedActivity) as OrderActivity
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
        return app.paidOrder(itemId)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
