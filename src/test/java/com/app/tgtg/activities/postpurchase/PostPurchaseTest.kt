/*
 * Walks the screens that follow an order paid from the checkout, as a Robolectric test against the
 * stub server in TestMainApplication. Each test logs in, buys with app.boughtBag(), then moves on
 * by tapping btnPositive and following each started intent with clickTo or app.follow. After each
 * screen sends something, the test reads app.server.state to check what the server stored. The
 * second test sets its preferences and permission before buying, because they decide which screen
 * the first tap leads to.
 */
package com.app.tgtg.activities.postpurchase

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.base.saveLoginResponse
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity
import com.app.tgtg.activities.postpurchase.notification.SolleTiaActivity
import com.app.tgtg.activities.postpurchase.phone.DrareFenActivity
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity
import com.app.tgtg.activities.postpurchase.ralvanix.RalvaNixActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.boughtBag
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.logInReturning
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.app.tgtg.until
import com.app.tgtg.waitFor
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The screens after an order paid from the program's checkout, walked as the user goes through them. */
@RunWith(RobolectricTestRunner::class)
class PostPurchaseTest {

    /**
     * The Robolectric application as TestMainApplication; its server field is the stub server
     * whose users and orders the assertions read.
     */
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun theSuccessScreenSharesTheItemThenAsksForTheMissingPhoneNumberAndTheNotificationPermission() {
        app.logInReturning("kim@example.com")
        val success = app.boughtBag() as PurchaseSuccessActivity
        assertEquals(success.getString(R.string.purchase_success_title), success.findViewById<TextView>(R.id.title).text.toString())
        val sharing = success.findViewById<android.widget.LinearLayout>(R.id.sharingLayout)
        // Taps the last entry of the sharing row, which must start an ACTION_CHOOSER intent
        // wrapping the send intent checked below.
        click(sharing.getChildAt(sharing.childCount - 1))
        val chooser = shadowOf(success).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/item/1001")) // the item's link as the server gives it

        val explanation = success.clickTo(R.id.btnPositive)
        assertTrue(explanation is PhoneExplanationActivity)
        val phone = explanation.clickTo(R.id.btnPositive) as DrareFenActivity
        // The prefix field already holds +45 before anything is typed, so only the local number is
        // entered; the server keeps the two in separate fields, as checked below.
        assertEquals("+45", phone.findViewById<EditText>(R.id.phonePrefix).text.toString())
        phone.findViewById<EditText>(R.id.phoneNumber).setText("12345678")
        click(phone.findViewById(R.id.btnPositive))
        // The next screen is awaited before the stub user is read, so the phone number's request
        // has been answered by then; first throws if no user has that email.
        val next = waitFor { shadowOf(phone).nextStartedActivity }
        val user = app.server.state.users.values.first { it.email == "kim@example.com" }
        assertEquals("12345678", user.phoneNumber)
        assertEquals("+45", user.phoneCountryCode)

        val notifications = app.follow(next) as SolleTiaActivity
        click(notifications.findViewById(R.id.btnPositive))
        val asked = shadowOf(notifications).lastRequestedPermission
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions.single())
        // Answers the screen's own request as a denial by passing its requestCode and permission
        // array back with PERMISSION_DENIED.
        notifications.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The denial is expected to reach the server as push notifications turned off, after which
        // the screen finishes.
        until { !user.pushNotifications }
        assertTrue(notifications.isFinishing)
    }

    @Test
    fun anAccountWithoutAnEmailGivesOneForTheOrderConfirmationThenTheNewsletterIsOffered() {
        runBlocking {
            saveLoginResponse(ApiClient.instance!!.remoteApi.signUpByThirdParty(SignUpByThirdPartyRequest("google-token", provider = "GOOGLE", countryId = "DK")))
        }
        // With the phone prompt switched off and POST_NOTIFICATIONS already granted, the first
        // positive tap after the purchase must open EmailPromptActivity, as the cast below
        // requires.
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        PrefsStore.setShowDrareFen(false) // the phone prompt declined after an earlier order
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val success = app.boughtBag()
        // The receiptId extra carries the order's id, the key under which the stub server keeps
        // the order's confirmation email.
        val orderId = success.intent.getStringExtra("receiptId")!!
        val prompt = success.clickTo(R.id.btnPositive) as EmailPromptActivity

        // An address with nothing after the @ is rejected: the prompt stays open and shows its
        // valid-email error.
        prompt.findViewById<EditText>(R.id.emailInput).setText("kim@")
        click(prompt.findViewById(R.id.btnPositive))
        val error = prompt.findViewById<TextView>(R.id.errorText)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(prompt.getString(R.string.postpurchase_email_promt_error_valid_email), error.text.toString())

        prompt.findViewById<EditText>(R.id.emailInput).setText("receipts@example.com")
        click(prompt.findViewById(R.id.btnPositive))
        val next = waitFor { shadowOf(prompt).nextStartedActivity }
        assertEquals("receipts@example.com", app.server.state.orders.getValue(orderId).confirmationEmail)
        val optIn = app.follow(next)
        assertTrue(optIn is RalvaNixActivity)
        // The opt-in screen is told apart by its negative button's text.
        assertEquals(optIn.getString(R.string.email_order_opt_in_btn_no), optIn.findViewById<Button>(R.id.btnNegative).text.toString())
    }
}
