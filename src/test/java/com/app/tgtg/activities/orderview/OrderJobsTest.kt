package com.app.tgtg.activities.orderview

import android.app.Activity
import android.app.DownloadManager
import android.os.Environment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.accessibility.AccessibilityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.main.MainNavigator
import app.navigation.Navigator
import app.ui.RatingBottomSheet
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.paidOrder
import com.app.tgtg.pickupFromNow
import com.app.tgtg.startInAmsterdam
import com.app.tgtg.texts
import com.app.tgtg.untilShown
import com.app.tgtg.activities.charity.CharityDocumentsActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.user.requests.RedeemCharityOrderRequest
import com.app.tgtg.until
import com.google.android.finsky.inappreviewservice.InAppReviewService
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowLooper
import stubserver.int
import stubserver.objOf
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import com.app.tgtg.logInReturning

/**
 * Active orders on the main screen, the order screen (collect, cancel, not collected), rating and
 * the store review, the order history, a charity order's pickup document.
 */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication
    private val CANCEL = "Cancel order"
    private val CANCEL_UNTIL = "You can cancel until the pickup starts."
    private val NO_LONGER = "You can no longer cancel this order in the app."
    private val NOT_COLLECTED = "This order was not collected."

    @Test
    fun aPaidOrderShowsItsCollectionBannerOnTheMainScreen() {
        loggedInWithPaidOrder("1001")
        val main = app.start() as MainActivity
        main.untilShown { texts(main.binding!!.alertBanner).any { it.startsWith("Collection starts") } }
    }

    @Test
    fun theIdleMainScreenAsksForTheActiveOrdersNoMore() {
        val asked = { app.server.calls["api/order/v7/active"] ?: 0 }
        val main = app.startInAmsterdam("idle@example.com")
        main.untilShown { main.viewModel.isPaused } // the start's orders have come to the main screen
        val idle = { repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        idle()
        val atStart = asked()
        idle()
        assertEquals(atStart, asked())
    }

    @Test
    fun anOpenedOrderIsCollectedWithTheAccessibleButton() {
        // Its pickup opened five minutes ago.
        val orderId = loggedInWithPaidOrder("1001", Duration.ofMinutes(-5), Duration.ofMinutes(55))
        val main = app.start() as MainActivity
        // With touch exploration on, the order screen offers a collect button in place of the swipe.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).apply { setEnabled(true); setTouchExplorationEnabled(true) }
        val screen = openOrder(main, orderId)
        screen.untilShown { screen.tapToCollectBtn.isEnabled }
        // The open order is not said to be cancelled, and the collected one speaks of no cancelling.
        assertTrue(texts(screen.window.decorView).none { it.contains("cancelled") })
        click(screen.tapToCollectBtn)
        screen.untilShown { screen.orderRedeemer.visibility == View.VISIBLE }

        click(screen.orderRedeemer.findViewById(R.id.btnCollect))

        screen.untilShown { screen.viewModel.orderLiveData.value?.state?.name != "ACTIVE" }
        assertEquals("REDEEMED", synchronized(app.server.state) { app.server.state.orders.getValue(orderId).state })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bottomSheetCollect).visibility)
        assertTrue(texts(screen.window.decorView).none { it.contains("cancel", ignoreCase = true) })
    }

    @Test
    fun anActiveOrderOffersCancellingOnlyUntilItsCancelTime() {
        // Its pickup starts in five hours: it can be cancelled until two hours before.
        val orderId = loggedInWithPaidOrder("1001", Duration.ofHours(5), Duration.ofHours(6))
        val main = app.start()
        val before = shownOrder(main, orderId)
        assertTrue(CANCEL in before && CANCEL_UNTIL in before && NO_LONGER !in before && NOT_COLLECTED !in before)
        // Bought twenty minutes ago, its pickup in half an hour: its cancel time, ten minutes after buying, has passed.
        synchronized(app.server.state) { app.server.state.orders.getValue(orderId).createdAt = Instant.now().minus(Duration.ofMinutes(20)) }
        app.pickupFromNow(orderId, Duration.ofMinutes(30), Duration.ofMinutes(90))
        val pastCancelTime = shownOrder(main, orderId)
        // Then its pickup opened five minutes ago, at the time it always had.
        app.pickupFromNow(orderId, Duration.ofMinutes(-5), Duration.ofMinutes(55))
        for (shown in listOf(pastCancelTime, shownOrder(main, orderId))) {
            assertTrue(CANCEL !in shown && CANCEL_UNTIL !in shown && NO_LONGER in shown && NOT_COLLECTED !in shown)
        }
        // Its pickup ended five minutes ago: still to be collected, the screen shows its status.
        app.pickupFromNow(orderId, Duration.ofMinutes(-65), Duration.ofMinutes(-5))
        assertTrue("Not collected yet" in shownOrder(main, orderId))
    }

    @Test
    fun anOrdersScreenOpensItsStoreAndCancelsTheOrder() {
        val orderId = loggedInWithPaidOrder("1001")
        // The cancel button asks first whether the device is online.
        app.goOnline()
        val screen = openOrder(app.start(), orderId)
        screen.untilShown { screen.findViewById<View>(R.id.btnCancel)?.isShown == true }
        click(screen.findViewById(R.id.storeInfoLayout))
        val store = app.follow(shadowOf(screen).nextStartedActivity) as StoreViewActivity
        store.untilShown { store.storeName.text == "Corner Bakery - Centrum" }
        click(screen.findViewById(R.id.btnCancel))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnPositive))
        screen.untilShown { screen.viewModel.orderLiveData.value?.state == OrderState.REFUNDED_OR_CANCELLED }
        // The cancelled order shows no collection time.
        screen.untilShown { !screen.findViewById<View>(R.id.tvCollectDate).isShown }
        assertTrue(NOT_COLLECTED !in texts(screen.window.decorView))
        assertEquals("CANCELLED", synchronized(app.server.state) { app.server.state.orders.getValue(orderId).state })
    }

    @Test
    fun anOrderNotRedeemedInTimeIsMarkedNotCollected() {
        // The pickup ended an hour ago, past the quarter of an hour in which the order could still be swiped.
        val orderId = loggedInWithPaidOrder("1001", Duration.ofHours(-2), Duration.ofHours(-1))
        val screen = openOrder(app.start(), orderId)
        // The screen asks whether the order was collected; the user answers no.
        screen.untilShown { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.btnNegative) != null }
        assertTrue(NOT_COLLECTED !in texts(screen.window.decorView))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnNegative))
        screen.untilShown { screen.viewModel.orderLiveData.value?.state == OrderState.NOT_COLLECTED }
        screen.untilShown { NOT_COLLECTED in texts(screen.window.decorView) }
        assertEquals("NOT_COLLECTED", synchronized(app.server.state) { app.server.state.orders.getValue(orderId).state })
    }

    @Test
    fun aCollectedOrderIsRatedThenPlaysReviewOpensAndItAsksWhetherToBuyAgain() {
        val orderId = loggedInWithPaidOrder("1001")
        runBlocking { ApiClient.instance!!.remoteApi.redeemOrder(orderId) }
        // The device's Play Store answers review requests.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(InAppReviewService.BIND_INTENT, InAppReviewService.COMPONENT, InAppReviewService(app))
        val main = app.start()
        val screen = openOrder(main, orderId)
        val card = screen.popupHandler
        screen.untilShown { card.isShown && card.reviewInfo != null }
        click(card.findViewById(R.id.starFive))
        click(card.findViewById(R.id.btnSubmit))
        click((ShadowDialog.getLatestDialog() as RatingBottomSheet).binding.singleButton)
        screen.untilShown { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(PlayCoreDialogWrapperActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(5, synchronized(app.server.state) { app.server.state.orders.getValue(orderId).rating?.objOf("overall")?.int("score") })

        // Opened again, the rated order asks whether the user would buy it again.
        val again = openOrder(main, orderId)
        again.untilShown { again.viewModel.orderLiveData.value?.isRated == true && again.popupHandler.isShown }
        click(again.popupHandler.findViewById(R.id.wouldBuyAgainPositiveBtn))
        until { synchronized(app.server.state) { app.server.state.orders.getValue(orderId).wouldBuyAgain } == true }
    }

    @Test
    fun aCharitysCollectedOrderLinksItsPickupDocument() {
        app.logInReturning("charity@example.com")
        val main = app.start()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        val orderId = charityOrder("1001")
        openDocument(main, orderId)
        until { downloads.requestCount == 1 }
        val request = { index: Int -> Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(index.toLong())) }
        assertEquals("${app.server.baseUrl()}/documents/$orderId", request(0).uri.toString())

        // Once that download has finished, another order's document is still its own.
        File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Charity_$orderId.pdf").writeText("%PDF-1.4")
        val second = charityOrder("1002")
        openDocument(main, second)
        until { downloads.requestCount == 2 }
        assertEquals("${app.server.baseUrl()}/documents/$second", request(1).uri.toString())
    }

    @Test
    fun aCharitysCollectedOrderComesToItsScreenWithoutWaitingForItsDocumentsLink() {
        app.logInReturning("slowlink@example.com")
        val screen = openOrder(app.start(), charityOrder("1001"))
        screen.untilShown { screen.viewModel.orderLiveData.value != null }
        // The server is slow: it answers nothing until the order's update is on the screen, or for ten seconds.
        val busy = CountDownLatch(1)
        val updated = CountDownLatch(1)
        var waitedOut = false
        val server = thread { synchronized(app.server.state) { busy.countDown(); waitedOut = !updated.await(10, TimeUnit.SECONDS) } }
        busy.await()
        screen.viewModel.orderLiveData.value = screen.viewModel.orderLiveData.value
        updated.countDown()
        server.join()
        assertFalse("the screen waited for the server", waitedOut)
        screen.untilShown { documentLinks(screen)?.isNotEmpty() == true }
    }

    @Test
    fun anOrderWhosePickupTheStoreMovedIsCancelledFromThePopupThatSaysSo() {
        val orderId = loggedInWithPaidOrder("1001", Duration.ofHours(5), Duration.ofHours(6))
        val first = app.start() as MainActivity
        first.untilShown { first.viewModel.ordersLiveData.value != null }
        app.pickupFromNow(orderId, Duration.ofHours(7), Duration.ofHours(8))
        val main = app.start() as MainActivity
        val popup = { shadowOf(app).latestPopupWindow?.contentView }
        main.untilShown { popup()?.findViewById<TextView>(R.id.tvTitle)?.text == main.getString(R.string.collection_changed_popup_title_time_single) }
        click(popup()!!.findViewById(R.id.btnNegative))
        until { synchronized(app.server.state) { app.server.state.orders.getValue(orderId).state } == "CANCELLED" }
        main.untilShown { main.viewModel.cancelOrderLiveData.value?.content == CancelOrderState.SUCCESS }
    }

    /** An order of [itemId] paid by the charity and collected in the name of its volunteer. */
    private fun charityOrder(itemId: String): String = runBlocking {
        val api = ApiClient.instance!!.remoteApi
        val id = api.createOrder(itemId, CreateOrderRequest(1)).order!!.orderId!!
        val charity = Authorization(AuthorizationPayload(type = "charityAuthorizationPayload"), "CHARITY")
        app.server.markPaymentPaid(api.payOrder(id, CreatePaymentRequest(charity))!!.paymentId!!)
        api.redeemCharityOrder(id, RedeemCharityOrderRequest("Ana"))
        id
    }

    /** Taps the pickup document's link on the order screen of [orderId]. */
    private fun openDocument(main: Activity, orderId: String): CharityDocumentsActivity {
        val screen = openOrder(main, orderId)
        screen.untilShown { documentLinks(screen)?.isNotEmpty() == true }
        documentLinks(screen)!!.single().onClick(screen.findViewById(R.id.charityDocumentTxt))
        return app.follow(shadowOf(screen).nextStartedActivity) as CharityDocumentsActivity
    }

    /** The links of the pickup document's line on the order screen. */
    private fun documentLinks(screen: OrderActivity) =
        (screen.findViewById<TextView>(R.id.charityDocumentTxt)?.text as? Spanned)?.let { it.getSpans(0, it.length, ClickableSpan::class.java) }

    @Test
    fun theOrderHistoryByMonthIsKeptForWhenTheServerCantBeReached() {
        loggedInWithPaidOrder("1002")
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        val history = main.clickTo(R.id.moreOrders)
        history.untilShown { texts(history.window.decorView).any { it.contains("Corner Bakery") } }
        app.server.stop()
        val offline = main.clickTo(R.id.moreOrders)
        offline.untilShown { texts(offline.window.decorView).any { it.contains("Corner Bakery") } }
    }

    /** The texts that the order screen of [orderId] shows once its status card is bound. */
    private fun shownOrder(main: Activity, orderId: String): List<String> {
        val screen = openOrder(main, orderId)
        screen.untilShown { screen.findViewById<TextView>(R.id.tvStatus)?.let { it.isShown && it.text.isNotEmpty() } == true }
        return texts(screen.window.decorView)
    }

    /** The order screen of [orderId], opened as the main screen's order banner opens it. */
    private fun openOrder(main: Activity, orderId: String): OrderActivity {
        val order = runBlocking { ApiClient.instance!!.remoteApi.getOrder(orderId)!!.order!! }
        Navigator.openOrder(main, order, null)
        return app.follow(shadowOf(main).nextStartedActivity) as OrderActivity
    }

    /**
     * A user logged in with one order of [itemId] paid through the checkout's calls, its pickup from [start] to [end]
     * after now (by default it starts in half an hour).
     */
    private fun loggedInWithPaidOrder(itemId: String, start: Duration = Duration.ofMinutes(30), end: Duration = Duration.ofMinutes(90)): String {
        app.logInReturning("orders@example.com")
        return app.paidOrder(itemId).also { app.pickupFromNow(it, start, end) }
    }

}
