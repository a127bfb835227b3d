package app.impact

import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.paidOrder
import com.app.tgtg.until
import com.app.tgtg.untilShown
import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.auth3.ActivityLauncher
import app.main.MainNavigator
import app.prefs.PrefsStore
import androidx.fragment.app.FragmentActivity
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.webview.WebViewActivity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The More tab's own entries: CO2e saved, invite friends, store sign-up, the terms and blog pages. */
@RunWith(RobolectricTestRunner::class)
class MoreTabJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    /** The device is online: the screens check this before they load or open pages. */
    @Before
    fun online() = app.goOnline()

    @Test
    fun theCo2eScreenShowsWhatTheServerCounted() {
        app.logIn("cy@example.com")
        app.paidOrder()
        val main = moreTab(null)
        // One bag saves 2 kg: the More tab shows it once the server has answered, and the screen shows what it keeps.
        until { main.findViewById<TextView>(R.id.moreCo2eSaved).text.endsWith(": 2 kg") }
        val co2e = main.clickTo(R.id.moreCo2eSaved) as Co2eSavedActivity
        until { co2e.findViewById<View>(R.id.cvCo2eSavedContent).visibility == View.VISIBLE }
        // The device's US locale shows pounds.
        assertEquals("4 lb", co2e.findViewById<TextView>(R.id.tvTotalNumber).text.toString())
    }

    @Test
    fun theTermsOpenInTheWebView() {
        val web = moreTab("di@example.com").clickTo(R.id.moreTerms) as WebViewActivity
        val terms = app.server.state.countries.single { it.iso == "DK" }.termsUrl
        assertEquals(terms, shadowOf(web.webView as WebView).lastLoadedUrl)
    }

    /** The blog is the page the server gives for the user's country. */
    @Test
    fun theBlogOpensInTheWebView() {
        val web = moreTab("bl@example.com").clickTo(R.id.moreBlog) as WebViewActivity
        assertEquals("${app.server.baseUrl()}/pages/blog/DK", shadowOf(web.webView as WebView).lastLoadedUrl)
    }

    @Test
    fun anInviteCodeIsSharedWithItsLink() {
        app.logIn("ib@example.com")
        app.paidOrder()
        val main = moreTab(null)
        // The entry shows once the tab has the user's referral, which the invite screen then reads.
        main.untilShown { main.findViewById<View>(R.id.moreInvite).visibility == View.VISIBLE }
        val invite = main.clickTo(R.id.moreInvite)
        val coupons = invite.findViewById<RecyclerView>(R.id.itemList)
        invite.untilShown { coupons.childCount > 0 }
        click(coupons.getChildAt(0).findViewById(R.id.btnShareCoupon))
        var chooser: Intent? = null
        until { shadowOf(invite).nextStartedActivity?.also { chooser = it } != null }
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val code = app.server.state.users.values.single().referralCoupons.first()
        assertTrue(text, text.contains(code) && text.contains("campaign/code/$code"))
    }

    /** A user signs their store up from the More tab and lands on the My store tab. */
    @Test
    fun aStoreSignsUpAndTheMyStoreTabOpens() {
        val signup = moreTab("jo@example.com").clickTo(R.id.moreStoreSignup)
        click(signup.findViewById(R.id.signUpButton))
        signup.findViewById<EditText>(R.id.nameEditField).setText("Jo's Deli")
        click(signup.findViewById(R.id.btnNext))
        signup.findViewById<EditText>(R.id.emailEditField).setText("deli@example.com")
        click(signup.findViewById(R.id.btnNext))
        // The phone step comes once the server has saved the e-mail (user/v1/update).
        until { signup.findViewById<View>(R.id.phoneEditField) != null }
        signup.findViewById<EditText>(R.id.countryCodeEditField).setText("45")
        signup.findViewById<EditText>(R.id.phoneEditField).setText("12345678")
        click(signup.findViewById(R.id.btnNext))
        until { signup.findViewById<View>(R.id.countryField) != null }
        click(signup.findViewById(R.id.btnNext))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnPositive))
        var next: Intent? = null
        until { shadowOf(signup).nextStartedActivity?.also { next = it } != null }
        assertEquals("Jo's Deli", app.server.state.businessLeads.single()["store_name"]?.toString()?.trim('"'))
        val main = app.follow(next!!) as FragmentActivity
        assertTrue(main.supportFragmentManager.findFragmentByTag("MY_STORE")?.isVisible == true)
        MainNavigator.initialTab = ActivityLauncher.Destination.DISCOVER // the next test is a new process
    }

    private fun moreTab(email: String?): Activity {
        email?.let { app.logIn(it) }
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        return main
    }
}
