/*
 * Runs checkout end to end against a StubServer. Before each test, setup resets preferences and
 * the session, points ApiClient at the server and logs in a fresh user by e-mail PIN. One test
 * picks an item it can order, creates the order, fetches payment methods and authorises a card
 * payment through PaymentViewModel. It then checks that the order stays reserved, with resume data
 * saved, until the server marks the payment paid. The other test sends a payment for an order the
 * server does not know and expects the error state. idleUntil drives the main looper so the view
 * model's coroutines and polling delays make progress.
 */
package app.checkout

import app.settings.AppDatabase
import orders.OrderRepository
import android.content.Context
import android.os.Looper
import androidx.compose.ui.platform.c1_2
import androidx.lifecycle.SavedStateHandle
import app.analytics.EventTracker
import app.auth2.UserRepository
import app.prefs.PrefsStore
import app.settings.UserDataManager
import checkout.CheckoutRepository
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration
import java.time.Instant

/** Reserve an item, pay for it, follow the payment until the order is paid, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {
    private lateinit var server: StubServer
    private lateinit var users: UserRepository

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        PrefsStore.settings = app.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
        PrefsStore.userSettings = app.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
        PrefsStore.appSettings = app.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        EventTracker.appContext = app
        UserDataManager.onUnauthorized = null
        UserDataManager.clearSessionData()

        server = StubServer().start()
        ApiClient.server = Server("Local", "127.0.0.1:${server.port}", production = false, https = false)
        ApiClient.instance = ApiClient()
        users = UserRepository(app, OrderRepository(ApiClient.instance!!.remoteApi, AppDatabase(app)))
        // The same sign-up, PIN exchange and saves as a log-in, done here so every test starts
        // authorised.
        runBlocking {
            val api = users.remoteApi
            api.signUpByEmail(SignUpByEmailRequest(email = "pay@example.com", countryId = "NL"))
            val mail = server.lastLoginMail("pay@example.com")!!
            val login = api.authByPin(AuthByRequestPinRequest(email = "pay@example.com", requestPin = mail.pin, requestPollingId = mail.pollingId))
            UserDataManager.saveTokens(login.accessToken, login.refreshToken, login.accessTokenTtlSeconds)
            UserDataManager.store.save(login.startupData.user)
        }
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper (its clock too, for the polls' waits) until [done] holds, or fails after 20 seconds. */
    private fun idleUntil(done: () -> Boolean) {
        // A wall-clock deadline, kept apart from the looper's clock, which idleFor moves ahead
        // faster than real time.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Advancing 200 ms of looper time lets delayed polls fire, while the 50 ms sleep gives
            // the server and network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }

    @Test
    fun aReservedOrderIsPaidOnlyOnceTheProviderMarksThePaymentPaid() {
        // server.state is read under its lock, since the server's threads may change it meanwhile.
        val item = synchronized(server.state) {
            // The item needs stock, must not be home-delivered, and its pickup window must not
            // have ended, so creating an order for it can succeed.
            server.state.items.values.first {
                it.stock > 0 && server.state.storeOf(it).deliveryMethod != "HOME" &&
                    Instant.now().isBefore(server.state.pickupWindow(it).second)
            }
        }
        val checkout = CheckoutRepository(users)
        val created = runBlocking { checkout.createOrder(item.id, 1) }
        assertEquals(CreateOrderResponse.CreateOrderState.SUCCESS, created.state)
        val orderId = created.order!!.orderId!!

        val methods = runBlocking { checkout.fetchPaymentMethods(item.id, c1_2.B()) }.paymentMethods!!
        // A card method matching the provider and type that the authorization payload below
        // describes.
        val card = methods.first { it.paymentProvider == "ADYEN" && it.paymentType == PaymentType.CREDITCARD }

        // The itemId in the saved state is what later appears in the resume data.
        val viewModel = PaymentViewModel(SavedStateHandle(mapOf("itemId" to item.id)), PaymentRepository(users))
        viewModel.authorize(
            AuthorizationPayload(paymentType = "CREDITCARD", type = "adyenAuthorizationPayload"),
            card, orderId, System.currentTimeMillis(), null
        )
        // Waiting for a payment id means the payment request has been sent and answered.
        idleUntil { viewModel.currentPaymentId() != null }
        val paymentId = viewModel.currentPaymentId()!!

        // Sent but not paid: the order stays reserved and the payment can be resumed from the start.
        assertEquals(OrderInfo.OrderInfoState.RESERVED, runBlocking { checkout.getOrder(orderId) }.state)
        // Resume data holding the payment and item ids is kept while the payment is still unpaid.
        assertEquals(paymentId, PrefsStore.getResumePaymentData().paymentId)
        assertEquals(item.id, PrefsStore.getResumePaymentData().itemId)

        // Only the server's paid mark lets the view model's polling reach the success state.
        server.markPaymentPaid(paymentId)
        idleUntil { viewModel.paymentState.value is PaymentState.PaymentSuccessState }

        assertEquals(orderId, (viewModel.paymentState.value as PaymentState.PaymentSuccessState).orderId)
        assertEquals(OrderInfo.OrderInfoState.PAID, runBlocking { checkout.getOrder(orderId) }.state)
        // A zero timestamp shows the resume data was cleared once the payment succeeded.
        assertEquals(0L, PrefsStore.getResumePaymentData().timestamp)
        assertNotNull(created.order)
    }

    @Test
    fun aPaymentTheServerRefusesEndsInTheErrorStateInsteadOfWaiting() {
        val item = synchronized(server.state) { server.state.items.values.first { it.stock > 0 } }
        val methods = runBlocking { CheckoutRepository(users).fetchPaymentMethods(item.id, c1_2.B()) }.paymentMethods!!
        val card = methods.first { it.paymentProvider == "ADYEN" && it.paymentType == PaymentType.CREDITCARD }
        // No itemId in the saved state, since this test creates no order.
        val viewModel = PaymentViewModel(SavedStateHandle(), PaymentRepository(users))
        // An order the server does not know: it answers the payment with 404.
        viewModel.authorize(
            AuthorizationPayload(paymentType = "CREDITCARD", type = "adyenAuthorizationPayload"),
            card, "no-such-order", System.currentTimeMillis(), null
        )
        // Any non-null state ends the wait, and the next line then demands PaymentDeadlineState,
        // so a different state fails here at once rather than waiting out the 20-second deadline.
        idleUntil { viewModel.paymentState.value != null }
        assertTrue(viewModel.paymentState.value is PaymentDeadlineState)
    }
}
