/*
 * Drives the payment details screen end to end under Robolectric against the server that
 * TestMainApplication holds in app.server. Each test logs a user in, opens the screen through
 * openPaymentDetail from the main screen's More tab, and acts on its views. It then checks either
 * what the screen shows or what the server recorded in app.server.state. Vouchers are added in two
 * ways: through the add-voucher screen, or straight through ApiClient before the screen opens.
 * That covers both the claim flow and the list's loading.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.texts
import com.app.tgtg.paidOrder
import com.app.tgtg.rowOf
import com.app.tgtg.until
import com.app.tgtg.untilShown
import org.junit.Assert.assertEquals
import androidx.databinding.PriceDistanceFormat
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.VoucherClaimedActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The More tab's payment details: saved cards, vouchers, a friend's invite code. */
@RunWith(RobolectricTestRunner::class)
class PaymentDetailJobsTest {
    /**
     * Robolectric's application for this run, cast to the test subclass that carries the server
     * and the log-in, start and follow helpers.
     */
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Before
    fun online() = app.goOnline()

    @Test
    fun aVoucherCodeIsAddedAndItsDetailsShow() {
        // The welcome campaign is for users in the Netherlands.
        app.logIn("fi@example.com", country = "NL")
        val add = openPaymentDetail().clickTo(R.id.clAddVoucher) as AddVoucherActivity
        add.findViewById<EditText>(R.id.textField).setText("WELCOME")
        click(add.findViewById(R.id.btnContinue))
        var next: Intent? = null
        // nextStartedActivity hands each started intent out once and then returns null. So the
        // poll keeps the intent in next at the moment it appears, instead of asking again
        // afterwards.
        until { shadowOf(add).nextStartedActivity?.also { next = it } != null }
        val detail = app.follow(next!!)
        // single() fails unless exactly one user and exactly one voucher exist, so this also
        // checks that the code was claimed once.
        assertEquals("WELCOME", app.server.state.users.values.single().vouchers.single().campaign.code)
        until { texts(detail.window.decorView).contains("Welcome voucher") }
    }

    @Test
    fun aHeldVoucherIsListed() {
        app.logIn("ha@example.com", country = "NL")
        // The voucher is claimed through the API before the screen opens, so the list has to load
        // it from the server rather than from the add flow.
        runBlocking { ApiClient.instance!!.remoteApi.addVoucher(AddVoucherRequest(null, "WELCOME")) }
        val detail = openPaymentDetail()
        val vouchers = detail.findViewById<RecyclerView>(R.id.rvActiveVouchers)
        // Both parts are needed: the list view must be shown, and one of its rows must carry the
        // voucher's title.
        detail.untilShown { vouchers.isShown && "Welcome voucher" in texts(vouchers) }
    }

    /** A friend with a paid order (so with invite codes) gives one to a new user in NL, who is then logged in. */
    private fun guestWithAFriendsCode(): String {
        app.logIn("host@example.com", country = "NL")
        app.paidOrder()
        // Read while the host is still logged in. first() throws if the host's me page lists no
        // coupon, and the !! fails if it has no referral section.
        val code = runBlocking { ApiClient.instance!!.remoteApi.fetchMePage() }.userReferralResponse!!.userReferralCoupon.first().couponCode
        // Logging the guest in afterwards makes the guest the current user, so the screens that
        // follow act for the guest.
        app.logIn("guest@example.com", country = "NL")
        return code
    }

    /** A new user enters a friend's invite code (from the friend's me page) and is shown the voucher it gives. */
    @Test
    fun aFriendsInviteCodeGivesAVoucher() {
        val code = guestWithAFriendsCode()
        val add = openPaymentDetail().clickTo(R.id.clAddVoucher) as AddVoucherActivity
        add.findViewById<EditText>(R.id.textField).setText(code)
        click(add.findViewById(R.id.btnContinue))
        var next: Intent? = null
        until { shadowOf(add).nextStartedActivity?.also { next = it } != null }
        val claimed = app.follow(next!!) as VoucherClaimedActivity
        // The expected title is built with the same formatPrice call rather than written out, so
        // it follows that formatter's output.
        assertEquals("Valid for items up to " + PriceDistanceFormat.formatPrice(Price("EUR", 500, 2), 1), claimed.binding.titleView.text.toString())
        // Two users exist now, so the guest is picked by e-mail. Its redeemedReferral must be
        // exactly the host's code.
        assertEquals(code, app.server.state.users.values.single { it.email == "guest@example.com" }.redeemedReferral)
    }

    /** "Where can I use it?" on a listed voucher names its country and, for the Bakery voucher, its store. */
    @Test
    fun whereAListedVoucherIsValidIsShown() {
        val code = guestWithAFriendsCode()
        // Both vouchers are claimed for the guest before the list opens.
        runBlocking { listOf("BAKERY2", code).forEach { ApiClient.instance!!.remoteApi.addVoucher(AddVoucherRequest(null, it)) } }
        val list = openPaymentDetail()
        val vouchers = list.findViewById<RecyclerView>(R.id.rvActiveVouchers)
        // Each pair names a voucher row and the store lines expected in its popup. The invite
        // voucher expects only the country line.
        for ((name, stores) in listOf("Bakery voucher" to listOf("Corner Bakery"), "Invite from a friend" to emptyList())) {
            list.untilShown { rowOf(vouchers, name) != null }
            click(rowOf(vouchers, name)!!)
            // Each click starts one detail screen, and nextStartedActivity hands that intent out
            // once, so the second pass gets the second click's screen.
            val detail = app.follow(shadowOf(list).nextStartedActivity) as VoucherDetailActivity
            detail.untilShown { detail.binding.tvVoucherTitle.text.toString() == name }
            val shown = listOf("Only valid in Netherlands") + stores
            // The click sits inside the polled condition, so it repeats until the popup's texts
            // hold every expected line. Extra lines in the popup do not fail it.
            detail.untilShown { click(detail.binding.tvViewAdditionalDetails); texts(shadowOf(app).latestPopupWindow.contentView).containsAll(shown) }
        }
    }

    @Test
    fun aSavedCardIsListedAndDeleted() {
        app.logIn("gu@example.com")
        app.paidOrder(saveCard = true)
        val detail = openPaymentDetail()
        val cards = detail.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        detail.untilShown { cards.childCount > 0 }
        // The first row's delete link opens a confirmation popup, and its positive button sends
        // the deletion.
        click(cards.getChildAt(0).findViewById(R.id.tvDelete))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnPositive))
        until { app.server.state.users.values.single().savedCards.isEmpty() }
    }

    @Test
    fun theSecondOfTwoSavedCardsIsReachedAndDeleted() {
        app.logIn("ha@example.com")
        app.paidOrder("1001", saveCard = true)
        app.paidOrder("1003", saveCard = true)
        // The first saved card's id is read under the lock on app.server.state, the same lock the
        // final check takes.
        val first = synchronized(app.server.state) { app.server.state.users.values.single().savedCards.first().id }
        val detail = openPaymentDetail()
        val cards = detail.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        // Waits for exactly two rows with the second one shown, so the click below lands on a
        // laid-out row.
        detail.untilShown { cards.childCount == 2 && cards.getChildAt(1).isShown }
        click(cards.getChildAt(1).findViewById(R.id.tvDelete))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnPositive))
        // Only the first card's id may remain, which proves the second row deleted the second card
        // and left the first.
        until { synchronized(app.server.state) { app.server.state.users.values.single().savedCards.map { it.id } } == listOf(first) }
    }

    private fun openPaymentDetail(): Activity {
        // Marks the tracking choice as saved, so the start does not stop at the consent prompt
        // that TrackingConsentTest shows for an unsaved choice.
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        // More tab, then account details, then payment methods. Each clickTo returns the activity
        // its click opened, which the next step clicks in.
        return main.clickTo(R.id.moreAccountDetails).clickTo(R.id.miPaymentMethods)
    }
}
