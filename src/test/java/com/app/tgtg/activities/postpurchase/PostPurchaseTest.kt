package com.app.tgtg.activities.postpurchase

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.navigation.PostPurchaseDestinations
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity
import com.app.tgtg.activities.postpurchase.notification.SolleTiaActivity
import com.app.tgtg.activities.postpurchase.phone.DrareFenActivity
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity
import com.app.tgtg.activities.postpurchase.ralvanix.RalvaNixActivity
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.app.tgtg.waitFor

/** Job 21: the screens after a paid order, walked as the user goes through them. */
@RunWith(RobolectricTestRunner::class)
class PostPurchaseTest {

    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Before
    fun logIn() = app.logIn("kim@example.com")

    @Test
    fun theSuccessScreenSharesTheItemLink() {
        val success = open(successIntent("1", arrayListOf(), "https://share.example/item/1001"))
        assertEquals(success.getString(R.string.purchase_success_title), success.findViewById<TextView>(R.id.title).text.toString())
        val sharing = success.findViewById<android.widget.LinearLayout>(R.id.sharingLayout)
        sharing.getChildAt(sharing.childCount - 1).performClick()
        ShadowLooper.idleMainLooper()
        val chooser = shadowOf(success).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://share.example/item/1001", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theEmailPromptSendsTheOrderConfirmationThenTheOptInShows() {
        val orderId = paidOrder()
        val success = open(successIntent(orderId, arrayListOf(PostPurchaseDestinations.EMAIL_PROMPT, PostPurchaseDestinations.EMAIL_OPT_IN), null))
        click(success.findViewById(R.id.btnPositive))
        val prompt = open(shadowOf(success).nextStartedActivity) as EmailPromptActivity

        prompt.findViewById<EditText>(R.id.emailInput).setText("kim@")
        click(prompt.findViewById(R.id.btnPositive))
        val error = prompt.findViewById<TextView>(R.id.errorText)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(prompt.getString(R.string.postpurchase_email_promt_error_valid_email), error.text.toString())

        prompt.findViewById<EditText>(R.id.emailInput).setText("receipts@example.com")
        click(prompt.findViewById(R.id.btnPositive))
        val next = waitFor { shadowOf(prompt).nextStartedActivity }
        assertEquals("receipts@example.com", app.server.state.orders.getValue(orderId).confirmationEmail)
        val optIn = open(next)
        assertTrue(optIn is RalvaNixActivity)
        assertEquals(optIn.getString(R.string.email_order_opt_in_btn_no), optIn.findViewById<Button>(R.id.btnNegative).text.toString())
    }

    @Test
    fun theDonationLeadsToThePhonePromptWhichSavesTheNumberThenTheNotificationPrompt() {
        val intent = Intent(app, DonationSuccessActivity::class.java).putExtra("receiptId", paidOrder())
            .putStringArrayListExtra("destinations", arrayListOf(PostPurchaseDestinations.PHONE_EXPLANATION, PostPurchaseDestinations.NOTIFICATION_PERMISSION))
        val donation = open(intent)
        click(donation.findViewById(R.id.btnContinue))
        val explanation = open(shadowOf(donation).nextStartedActivity)
        assertTrue(explanation is PhoneExplanationActivity)
        click(explanation.findViewById(R.id.btnPositive))
        val phone = open(shadowOf(explanation).nextStartedActivity) as DrareFenActivity

        assertEquals("+45", phone.findViewById<EditText>(R.id.phonePrefix).text.toString())
        phone.findViewById<EditText>(R.id.phoneNumber).setText("12345678")
        click(phone.findViewById(R.id.btnPositive))
        val next = waitFor { shadowOf(phone).nextStartedActivity }
        val user = app.server.state.users.values.first { it.email == "kim@example.com" }
        assertEquals("12345678", user.phoneNumber)
        assertEquals("+45", user.phoneCountryCode)

        val notifications = open(next) as SolleTiaActivity
        click(notifications.findViewById(R.id.btnPositive))
        val asked = shadowOf(notifications).lastRequestedPermission
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions.single())
        notifications.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        repeat(50) { if (user.pushNotifications) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertEquals(false, user.pushNotifications)
        assertTrue(notifications.isFinishing)
    }

    private fun successIntent(receiptId: String, destinations: ArrayList<String>, sharingUrl: String?) =
        Intent(app, PurchaseSuccessActivity::class.java).putExtra("receiptId", receiptId)
            .putStringArrayListExtra("destinations", destinations).putExtra("sharingUrl", sharingUrl).putExtra("quantity", 1)

    /** A bread bag reserved, paid and marked paid through the server stand-in; gives the order id. */
    private fun paidOrder(): String = runBlocking {
        val api = ApiClient.instance!!.remoteApi
        val order = api.createOrder("1001", CreateOrderRequest(1)).order!!
        val pay = Authorization(AuthorizationPayload(paymentType = "CREDITCARD", type = "adyenAuthorizationPayload"), "ADYEN")
        app.server.markPaymentPaid(api.payOrder(order.orderId, CreatePaymentRequest(pay))!!.paymentId!!)
        order.orderId!!
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /** A tap more than a second after the last, as the screens' tap throttle wants. */
    private fun click(view: View) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertTrue(view.performClick())
        ShadowLooper.idleMainLooper()
    }
}
