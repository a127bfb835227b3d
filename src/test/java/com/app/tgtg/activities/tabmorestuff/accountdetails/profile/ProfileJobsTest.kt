/*
 * Walks the profile screens reached from the More tab's account details. Each job is checked
 * either by what the server stores in app.server.state or by what the screen shows next. Most
 * tests start through openProfile, which logs the user in with logInReturning, opens the main
 * screen and clicks through to My Profile. The e-mail test instead starts from a deep link. Some
 * checks read server state inside synchronized(app.server.state), and until polls each expected
 * result rather than reading it once.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import com.app.tgtg.all
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.texts
import com.app.tgtg.until
import com.app.tgtg.untilShown
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.QRScannerActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.VelraTixActivity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.user.requests.EmailChangeRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import com.app.tgtg.logInReturning

/** Profile jobs from the More tab: edit the name, verify an e-mail, notification settings, privacy, hidden stores. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    /** The device is online: the screens check this before they load or open pages. */
    @Before
    fun online() = app.goOnline()

    @Test
    fun editingTheNameSavesItOnTheServer() {
        val profile = openProfile("ana@example.com")
        // The section headers read.
        assertEquals(listOf(R.string.profile_account_header, R.string.profile_personal_details_header).map(profile::getString),
            listOf(R.id.tvAccountHeader, R.id.tvPersonalDetailsHeader).map { profile.findViewById<TextView>(it).text.toString() })
        // The name row opens EditDataActivity, whose field with the id emailInput receives the new
        // name here.
        val edit = profile.clickTo(R.id.miName) as EditDataActivity
        edit.findViewById<EditText>(R.id.emailInput).setText("Ana Berg")
        click(edit.findViewById(R.id.submitButton))
        // Finishing means the submit went through and the screen closed, so the server's stored
        // name can be read afterwards.
        until { edit.isFinishing }
        assertEquals("Ana Berg", app.server.state.users.values.single().name)
    }

    @Test
    fun aScannedCodeUnlocksTheHiddenStore() {
        // Hidden stores, then the scanner, then the unlock screen. The code is typed into
        // scannedCode rather than scanned with the camera.
        val hidden = openProfile("bo@example.com").clickTo(R.id.miUnlockedStores) as HiddenStoresActivity
        val scanner = hidden.clickTo(R.id.btnUnlockStore) as QRScannerActivity
        scanner.findViewById<EditText>(R.id.scannedCode).setText("CANTEEN42")
        val unlock = scanner.clickTo(R.id.btnScanned) as VelraTixActivity
        click(unlock.findViewById(R.id.btnContinue))
        until { unlock.isFinishing }
        // Exactly one store id ends up unlocked, the one this code unlocks.
        assertEquals(setOf("104"), app.server.state.users.values.single().unlockedStores)
    }

    @Test
    fun aHiddenStoreIsRemovedOnceTheUserConfirms() {
        val profile = openProfile("fa@example.com")
        // The store is unlocked straight in the server state, under its lock, before the
        // hidden-stores list opens and loads it.
        synchronized(app.server.state) { app.server.state.users.values.single().unlockedStores.add("104") }
        val hidden = profile.clickTo(R.id.miUnlockedStores) as HiddenStoresActivity
        val list = hidden.findViewById<RecyclerView>(R.id.itemList)
        hidden.untilShown { list.childCount > 0 }
        // The remove button is only waited for after this click, which puts the rows into the
        // state where it shows.
        click(hidden.findViewById(R.id.btnAddHiddenStore))
        hidden.untilShown { list.getChildAt(0).findViewById<View>(R.id.btnRemove).isShown }
        // The popup asks without a title.
        click(list.getChildAt(0).findViewById(R.id.btnRemove))
        // The confirmation popup's positive button sends the removal.
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnPositive))
        until { synchronized(app.server.state) { app.server.state.users.values.single().unlockedStores.isEmpty() } }
    }

    @Test
    fun theMailedLinkConfirmsTheNewEmail() {
        app.logInReturning("eva@example.com")
        // The change is requested straight through the API, and the server records a mail to the
        // new address.
        runBlocking { ApiClient.instance!!.remoteApi.requestEmailChange(EmailChangeRequest("eva.new@example.com")) }
        // The token comes from the last mail the server holds for the new address. The !! fails
        // the test if none was sent.
        val token = app.server.lastLoginMail("eva.new@example.com")!!.token
        // The view intent is pinned to TrackDeepLinkActivity by class name, so no intent
        // resolution is involved.
        val main = app.follow(Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/email-confirmation?token=$token"))
            .setClassName(app, "com.app.tgtg.activities.deeplink.TrackDeepLinkActivity"))
        // Both must hold: the address is marked verified, and the user's e-mail has switched to
        // the new one.
        until { app.server.state.users.values.single().emailVerified && app.server.state.users.values.single().email == "eva.new@example.com" }
        // Each step is null-safe because no popup may be open yet, so until keeps polling instead
        // of throwing.
        until { shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.tvTitle)?.text == main.getString(R.string.verify_email_title) }
    }

    @Test
    fun theNewsletterChoiceIsSavedOnTheServerWhenTurnedOnAndOff() {
        val settings = openProfile("ci@example.com").clickTo(R.id.miNotificationSettings)
        click(settings.findViewById(R.id.newsletterSwitch))
        click(settings.findViewById(R.id.btnSave))
        // The saved switch reaches the server as newsletter set to true.
        until { app.server.state.users.values.single().newsletter }
        // Turned off again: false is a choice the update carries too.
        click(settings.findViewById(R.id.newsletterSwitch))
        click(settings.findViewById(R.id.btnSave))
        until { !app.server.state.users.values.single().newsletter }
    }

    @Test
    fun leavingTheNotificationSettingsAsksFirstOnlyWhenAChoiceIsUnsaved() {
        // The user has no daily reminder stored: with nothing changed, there is nothing to save.
        val settings = openProfile("jo@example.com").clickTo(R.id.miNotificationSettings)
        // Save starts disabled while nothing differs from what is stored.
        assertFalse(settings.findViewById<View>(R.id.btnSave).isEnabled)
        click(settings.findViewById(R.id.newsletterSwitch))
        // Going back with the flipped switch unsaved must show the exit confirmation and keep the
        // screen open.
        click(settings.findViewById(R.id.ivToolbarBack))
        val prompt = shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.tvTitle)
        assertEquals(settings.getString(R.string.notification_settings_confirm_exit_alert_title), prompt?.text.toString())
        assertFalse(settings.isFinishing)
    }

    @Test
    fun anExportOfTheUsersDataIsRequested() {
        val privacy = openProfile("du@example.com").clickTo(R.id.miPrivacy)
        // The export row opens the screen held in alviza, and its action button sends the request.
        val alviza = privacy.clickTo(R.id.miExportData)
        click(alviza.findViewById(R.id.actionButton))
        // Any timestamp passes; the check is only that the request reached the server.
        until { app.server.state.users.values.single().exportRequestedAt != null }
    }

    @Test
    fun theLicencesListTheLibrariesTheAppIsBuiltWithAndARowShowsItsLicence() {
        val privacy = openProfile("li@example.com").clickTo(R.id.miPrivacy)
        val menu = privacy.clickTo(R.id.miThirdParty) as OssLicensesMenuActivity
        // single() requires exactly one ListView in the licences menu's view tree.
        val list = menu.window.decorView.all(ListView::class.java).single()
        // Finds the index of the row whose adapter item is exactly the string "Kotlin Stdlib".
        // first() throws if no row matches.
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Kotlin Stdlib" }
        // performItemClick takes the row's position and id. No row view is passed.
        list.performItemClick(null, row, row.toLong())
        val licence = app.follow(shadowOf(menu).nextStartedActivity)
        // The whole decor view's texts are joined, so the two-line licence entry can be matched as
        // one string.
        until { "Apache-2.0\nhttp://www.apache.org/licenses/LICENSE-2.0.txt" in texts(licence.window.decorView).joinToString() }
    }

    /**
     * Sets no tracking preference. It logs in, starts the main screen, and clicks More, account
     * details and My Profile in that order.
     */
    private fun openProfile(email: String): Activity {
        app.logInReturning(email)
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        return main.clickTo(R.id.moreAccountDetails).clickTo(R.id.miMyProfile)
    }
}
