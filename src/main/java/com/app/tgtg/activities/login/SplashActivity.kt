/*
 * Decides where the app goes at launch and then hands off to that screen. onCreate fetches app
 * settings, logs a notification open and, for logged-out users, stores a campaign code from a
 * dynamic link. It then takes one of three routes: routeAfterLogin when another screen handed on a
 * finished log-in, routeAfterSplash when tracking settings are saved or after the splash prompt,
 * and routeToLogin otherwise. routeToLogin handles e-mail link verification, partner log-in and
 * campaign codes before opening the log-in screen. routeAfterSplash resumes a recent payment, then
 * follows a notification destination or a deep-link payload. The flags set from the intent in
 * onCreate must be set before any route runs, because the routing methods read them.
 */
package com.app.tgtg.activities.login

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.protobuf.e_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import activity.BaseHiltActivity as AppBaseActivity
import app.base.refreshSession
import app.base.verifyLoginLink
import com.app.tgtg.R
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.helpdesk.HelpCenterActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.VelraTixActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsActivity
import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import contactus.ContactUsEntryData
import contactus.ContactUsEntryItem
import contactus.ContactUsLinkItem
import contactus.ContactUsRole
import deeplink.DeepLinkParser
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import deeplink.DeepLinkPayload
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.settings.AppSettingsManager
import app.settings.LocationManager2
import app.settings.UserDataManager
import app.navigation.Navigator
import optin.OptInMode
import app.model.SearchFilter
import app.prefs.PrefsStore
import theme.ThemeManager
import app.auth3.ActivityLauncher
import app.auth3.NetworkUtils
import app.navigation.ItemViewWidgetHelper
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * The activity is its own coroutine scope. A SupervisorJob means that a failed child coroutine
 * does not cancel the job or the other children.
 */
class SplashActivity : AppBaseActivity(), CoroutineScope {
    private val job = SupervisorJob()
    /**
     * This getter builds a new context on each access from the same job, so every launch in this
     * class resumes on the main thread and hangs off one parent.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    /**
     * Set from the intent in onCreate. routeAfterSplash checks it before the deep-link flag, so a
     * notification "destination" wins when an intent carries both.
     */
    private var hasDestinationExtra = false
    /**
     * Only the presence of the extra. routeAfterSplash, openLoginScreen (FROM_DEEP_LINK),
     * isFromWidget and the splash prompt all read it, and a payload that reads back as null is
     * still handled by each of them.
     */
    private var hasDeepLinkPayload = false
    /**
     * Created lazily on first access and bound to this activity. Its viewModelScope carries the
     * link verification, the partner log-in and the session refresh, not this activity's own
     * scope.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * These three are read from onCreate onward. Reading one before it is assigned throws
     * UninitializedPropertyAccessException, so it must be set before onCreate runs its body.
     */
    lateinit var userDataManager: UserDataManager
    lateinit var eventTrackingManager: EventTracker
    lateinit var appSettingsManager: AppSettingsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is in place before any window or view
        // is created for this screen.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        ThemeManager.currentTheme = R.style.AppTheme

        // The server's message or block, asked at each start; this scope outlives the screen.
        launch { runCatching { viewModel.api.fetchAppSettings() }.getOrNull()?.let { appSettingsManager.setAppSettings(it) } }

        // Captured before any routing call, because routeAfterSplash branches on it.
        hasDestinationExtra = intent.hasExtra("destination")

        // Logged once per creation of this screen, whatever route follows.
        if (intent.hasExtra("from_rating_notification")) {
            eventTrackingManager.logEvent2(AnalyticsEvent.NOTIFICATION_OPENED)
        }

        // Must be set before the routing below, since openLoginScreen and isFromWidget read it.
        hasDeepLinkPayload = intent.hasExtra("DeepLinkPayload")

        // Resolution is asynchronous, and the listeners are tied to this activity. The result
        // usually arrives after routing has already started, so a code stored here is not read by
        // this onCreate; it is only stored for later reads of "deeplink_voucher_code".
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                try {
                    // Only a logged-out user with a resolved link is handled. The link is parsed
                    // with DeepLinkParser, and only a "campaigncode" type is kept: its value goes
                    // under the same key that routeToLogin writes for an intent payload. Any
                    // exception is swallowed, and the failure listener does nothing, so a bad link
                    // has no effect on startup.
                    val isLoggedIn = userDataManager.isLoggedIn()
                    if (!isLoggedIn && pendingDynamicLinkData != null) {
                        val uri = pendingDynamicLinkData.link
                        uri?.let { u ->
                            val payload = DeepLinkParser(u).payload
                            if ("campaigncode" == payload?.type) {
                                val voucherCode = payload.value
                                PrefsStore.appsettings.edit()
                                    .putString("deeplink_voucher_code", voucherCode).apply()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Ignore
                }
            }.addOnFailureListener(this) { }

        // Created before the early return below, so onResume always finds it assigned, whichever
        // route onCreate takes.
        updateManager = AppUpdateManagerFactory.create(this)

        // A log-in on the log-in screens (PIN, Google, Facebook) goes on as the link's log-in does.
        if (intent.hasExtra("LOGIN_IS_SIGN_UP")) {
            // The presence of the extra chooses this path, and its value says sign-up (true) or
            // log-in (false, also the default). Returning here skips the tracking-settings check
            // and the splash prompt.
            routeAfterLogin(intent.getBooleanExtra("LOGIN_IS_SIGN_UP", false))
            return
        }

        val trackingSettings = PrefsStore.trackingSettings
        val isSplashSkipped = trackingSettings.isSettingsSaved
        // With saved settings, routing goes straight to routeAfterSplash, logged in or not,
        // because that method sends a logged-out user on to routeToLogin. Without them, only a
        // logged-in user sees the prompt, and a logged-out user goes to the log-in route with no
        // prompt.
        if (isSplashSkipped) {
            routeAfterSplash()
        } else {
            if (userDataManager.isLoggedIn()) {
                // The logged-in argument is always true here because of the check just above.
                // Routing waits for the prompt's callback.
                Navigator.showSplashPrompt(
                    supportFragmentManager,
                    true,
                    hasDeepLinkPayload,
                    userDataManager.isLoggedIn(),
                ) {
                    routeAfterSplash()
                }
            } else {
                routeToLogin()
            }
        }
    }

    /**
     * Picks one outcome from the intent's DeepLinkPayload. The outcomes are e-mail link
     * verification, partner log-in, or the log-in screen, where a campaign code is stored first.
     * The handled flag makes sure the plain log-in screen opens exactly once when no branch took
     * over. For example, a "login/accept" payload with a stored polling id but a null source sets
     * nothing, so the final check opens the log-in screen.
     */
    private fun routeToLogin() {
        val payload = intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")
        var handled = false
        if (payload != null) {
            // Both verification callbacks clear this id along with the other sign-in flags. A
            // second start with the same link therefore finds no id and skips verification.
            val pollingId = PrefsStore.appsettings.getString("currentPollingId", null)
            val isLoginAccept = "login/accept" == payload.type

            // Link verification runs only when both hold: a polling id is stored and the link type
            // is "login/accept". Any other payload, including a "login/accept" link with no stored
            // polling id, takes the else branch and opens the login screen. A partner log-in link has
            // its own branch.
            if (pollingId != null && isLoginAccept) {
                // For this link type the payload's source carries the e-mail address. A null
                // source launches nothing and leaves handled false.
                val email = payload.source
                if (email != null) {
                    // On success the log-in is logged with User_Type "Consumer" when myStoreUrl is
                    // blank and "Store" otherwise. The polling state is then cleared and the
                    // "UserPolling2" unique work is cancelled. Sign-up events are logged for new
                    // accounts, and routeAfterLogin continues. On failure the same state is
                    // cleared, a toast shows the given string id, and the log-in screen opens.
                    viewModel.viewModelScope.launch {
                        viewModel.verifyLoginLink(
                            email,
                            payload.value,
                            pollingId,
                            onSuccess = { isSignUp ->
                                val dataMap = HashMap<String, String>()
                                dataMap["Method"] = "Email"
                                dataMap["User_Type"] =
                                    if (NetworkUtils.isBlankText(userDataManager.userSettings.myStoreUrl)) "Consumer" else "Store"
                                dataMap["Verification_Method"] = "Link"
                                eventTrackingManager.logEventWithParams(
                                    AnalyticsEvent.CORE_LOGGED_IN,
                                    dataMap,
                                )

                                p0_2.h(PrefsStore.appsettings, "currentPollingId", null)
                                e_2.e(PrefsStore.appsettings, "partnerLoginOngoing", false)
                                PrefsStore.appsettings.edit().putBoolean("emailSignupOngoing", false).apply()
                                WorkManager.getInstance(this@SplashActivity)
                                    .cancelUniqueWork("UserPolling2")
                                if (isSignUp) {
                                    // Both sign-up events are logged only when verification
                                    // reports a new account.
                                    eventTrackingManager.logEventWithValue(
                                        AnalyticsEvent.CORE_SIGNUP_COMPLETED,
                                        "Method",
                                        "Email",
                                    )
                                    eventTrackingManager.logEventWithValue(
                                        AnalyticsEvent.BRAZE_CORE_SIGNUP_COMPLETED,
                                        "Method",
                                        "Email",
                                    )
                                }

                                routeAfterLogin(isSignUp)
                            },
                            onFailure = { errorMessageId ->
                                p0_2.h(PrefsStore.appsettings, "currentPollingId", null)
                                e_2.e(PrefsStore.appsettings, "partnerLoginOngoing", false)
                                PrefsStore.appsettings.edit().putBoolean("emailSignupOngoing", false).apply()
                                WorkManager.getInstance(this@SplashActivity)
                                    .cancelUniqueWork("UserPolling2")
                                Toast.makeText(
                                    this@SplashActivity, errorMessageId, Toast.LENGTH_LONG
                                ).show()
                                openLoginScreen()
                            }
                        )
                    }
                    // Set as soon as the coroutine is launched, not when it ends, so the fallback
                    // below does not open the log-in screen while verification is still running.
                    handled = true
                }
            } else if ("partnerlogin" == payload.type && payload.value != null) {
                // A log-in started on the web goes on in the app: the link carries its one-time
                // token and the user id.
                val request = DirectWebToAppLoginRequest(
                    directWebToAppLoginToken = payload.value,
                    userId = payload.extraData?.get("user_id").orEmpty(),
                )
                // The token is non-null because the branch condition checks it, and a missing
                // "user_id" becomes an empty string. Any exception from the request or from
                // saveLogin shows the generic error and opens the log-in screen. On success the
                // app opens through showSplash, and this screen closes.
                viewModel.viewModelScope.launch {
                    try {
                        viewModel.saveLogin(viewModel.authRepository.authPartnerLogin(request))
                        showSplash()
                        finish()
                    } catch (e: Exception) {
                        Toast.makeText(this@SplashActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                        openLoginScreen()
                    }
                }
                // Marked at launch time for the same reason as the verification branch.
                handled = true
            } else {
                // A campaign code is stored before the log-in screen opens. Any other payload type
                // opens the log-in screen with nothing stored.
                if ("campaigncode" == payload.type) {
                    val campaignCode = payload.value
                    p0_2.h(
                        PrefsStore.appsettings,
                        "deeplink_voucher_code",
                        campaignCode
                    )
                }
                openLoginScreen()
                handled = true
            }
        }
        // Reached with no payload at all, or for a "login/accept" link that had a polling id but
        // no e-mail.
        if (!handled) {
            openLoginScreen()
        }
    }

    /** Opens the log-in screen (not a first run; whether a deep link or the widget opened the app) and closes this one. */
    private fun openLoginScreen() {
        // FIRST_RUN is always false from here. The deep-link and widget flags come from this
        // screen's intent.
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.putExtra("FIRST_RUN", false)
        loginIntent.putExtra("FROM_DEEP_LINK", hasDeepLinkPayload)
        loginIntent.putExtra("FROM_WIDGET", isFromWidget())
        startActivity(loginIntent)
        // Closing this screen means back from the log-in screen does not return to it.
        finish()
    }

    /**
     * Where a log-in goes on, by what the account needs: by the e-mail link here, and by the PIN,
     * Google or Facebook on the log-in screens, which hand on to this screen (LOGIN_IS_SIGN_UP).
     */
    private fun routeAfterLogin(isSignUp: Boolean) {
        // Sign-up in an opt-in country shows the newsletter opt-in. Sign-up elsewhere goes to the
        // location picker when fine location is not granted, or else to the app. A log-in in an
        // opt-in country shows the newsletter opt-in unless the user already wants the newsletter.
        // It then shows the push opt-in if notifications are off, and otherwise the app. For
        // example, a returning user with wantsNewsletter true and notifications disabled gets
        // OPT_IN_TYPE "push" with OptInMode.LOGIN.
        if (isSignUp) {
            if (AppSettingsManager.shouldPromptForOptIn(userDataManager.userData.countryIso)) {
                val optInIntent =
                    Intent(this@SplashActivity, OptInActivity::class.java)
                optInIntent.putExtra("OPT_IN_TYPE", "newsletter")
                optInIntent.putExtra(
                    "OPT_IN_CONTEXT",
                    OptInMode.SIGNUP
                )
                // Closing here keeps back from the opt-in screen from returning to the splash.
                startActivity(optInIntent)
                finish()
            } else {
                val loguey = LocationManager2.create(this@SplashActivity)
                val hasPermission = loguey.hasFineLocationPermission()
                if (!hasPermission) {
                    val intent = Intent(
                        this@SplashActivity,
                        LocationPickerActivity::class.java
                    )
                    intent.putExtra("IS_ONBOARDING", true)
                    // This screen is not finished, so it stays under the picker, which slides up
                    // over it with the animation that follows.
                    startActivityForResult(intent, 1212)
                    overridePendingTransition(
                        R.anim.slide_in_from_bottom_to_top,
                        R.anim.stay
                    )
                } else {
                    showSplash()
                }
            }
        } else {
            if (AppSettingsManager.shouldPromptForOptIn(userDataManager.userData.countryIso)) {
                // Push opt-in is only considered once the user already wants the newsletter, so a
                // user shows at most one opt-in screen per start.
                if (!userDataManager.userData.wantsNewsletter) {
                    val optInIntent = Intent(
                        this@SplashActivity,
                        OptInActivity::class.java
                    )
                    optInIntent.putExtra("OPT_IN_TYPE", "newsletter")
                    optInIntent.putExtra(
                        "OPT_IN_CONTEXT",
                        OptInMode.LOGIN
                    )
                    startActivity(optInIntent)
                    finish()
                } else {
                    // This is the app-wide notification switch, not the state of a single channel.
                    if (!NotificationManagerCompat.from(this@SplashActivity)
                            .areNotificationsEnabled()
                    ) {
                        val optInIntent = Intent(
                            this@SplashActivity,
                            OptInActivity::class.java
                        )
                        optInIntent.putExtra("OPT_IN_TYPE", "push")
                        optInIntent.putExtra(
                            "OPT_IN_CONTEXT",
                            OptInMode.LOGIN
                        )
                        startActivity(optInIntent)
                        finish()
                    } else {
                        showSplash()
                    }
                }
            } else {
                val loguey = LocationManager2.create(this@SplashActivity)
                val hasPermission = loguey.hasFineLocationPermission()
                if (!hasPermission) {
                    val intent = Intent(
                        this@SplashActivity,
                        LocationPickerActivity::class.java
                    )
                    intent.putExtra("IS_ONBOARDING", true)
                    startActivityForResult(intent, 1212)
                    overridePendingTransition(
                        R.anim.slide_in_from_bottom_to_top,
                        R.anim.stay
                    )
                } else {
                    showSplash()
                }
            }
        }
    }

    /**
     * The session refresh is launched first and not awaited, so the routing below runs with the
     * data already stored. For a logged-in user the order is: a recent payment, then the
     * notification destination, then the deep-link payload, then the plain app. Widgets are
     * refreshed after the route is chosen, and a logged-out user goes to routeToLogin.
     */
    private fun routeAfterSplash() {
        viewModel.viewModelScope.launch {
            viewModel.refreshSession()
        }

        val loggedIn = userDataManager.isLoggedIn()
        if (loggedIn) {
            // Resume a payment flow that was started less than 12 minutes ago
            val paymentData = PrefsStore.getResumePaymentData()
            val storedTime = paymentData.timestamp
            val currentTime = System.currentTimeMillis()
            // A zero timestamp means nothing is stored. Twelve minutes is 720000 ms. A flow stored
            // at 10:00:00 and read at 10:11:59 differs by 719000 ms and resumes. Read at 10:12:00,
            // the difference is 720000 ms, which is not less, so the flow is skipped.
            if (storedTime != 0L && currentTime - storedTime < TimeUnit.MINUTES.toMillis(
                    12
                )
            ) {
                val redirectUrl = paymentData.url
                val itemId = paymentData.itemId
                // Only an exact match of this redirect URL reopens the item. Any other URL,
                // including null, resumes the flow on DonationActivity with the stored item id.
                if ("adyencheckout://com.app.tgtg.itemview" == redirectUrl) {
                    Navigator.openItem(
                        this@SplashActivity,
                        itemId,
                        null,
                        null,
                        null,
                        true,
                        true,
                        false,
                        null,
                        null,
                        null,
                    )
                } else {
                    val intent = Intent(this, DonationActivity::class.java).apply {
                        putExtra("itemId", itemId)
                        putExtra("resumePaymentFlow", true)
                    }
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left,
                    )
                    finish()
                }
            } else {
                // "rating" opens the order given by stock_id, or the order list when there is
                // none. Both spellings of favourites open the favourites tab. "home", any other
                // value and a null destination all fall through to showSplash.
                if (hasDestinationExtra) {
                    val destination = this.intent.getStringExtra("destination")
                    if (destination != null) {
                        when (destination) {
                            "rating" -> {
                                // If the extra is present but not a string, getStringExtra gives
                                // null and this branch opens no screen.
                                if (this.intent.hasExtra("stock_id")) {
                                    val orderId = this.intent.getStringExtra("stock_id")
                                    if (orderId != null) {
                                        val i = Intent(this, OrderActivity::class.java).apply {
                                            putExtra("ORDERID", orderId)
                                            putExtra("from_rating_notification", true)
                                        }
                                        // NEW_TASK with CLEAR_TASK removes the task's existing
                                        // activities, so the order screen becomes the root of a
                                        // fresh task.
                                        i.flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        startActivityForResult(i, 333)
                                        finish()
                                        overridePendingTransition(
                                            R.anim.slide_in_from_right_to_left,
                                            R.anim.slide_out_from_right_to_left,
                                        )
                                    }
                                } else {
                                    startActivityForResult(
                                        Intent(
                                            this,
                                            OrderListActivity::class.java
                                        ),
                                        1000,
                                    )
                                    overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                }
                            }

                            "favourites", "favorites" -> {
                                val favLauncher = ActivityLauncher(this@SplashActivity)
                                favLauncher.destination = ActivityLauncher.Destination.FAVORITES
                                favLauncher.setFromWidget(false)
                                favLauncher.launch()
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                                finish()
                            }

                            "home" -> showSplash()
                            else -> showSplash()
                        }
                    } else {
                        showSplash()
                    }
                } else if (hasDeepLinkPayload) {
                    // A non-null type is needed both for the analytics label and for routing. A
                    // null payload or type shows the plain app instead.
                    val payload: DeepLinkPayload? =
                        this.intent.getParcelableExtra("DeepLinkPayload")
                    val pType = payload?.type

                    if (payload != null && pType != null) {
                        // The analytics label is derived from the payload type. For example,
                        // "stores" with subtype "map" gives "stores/map". "storesfilter" with a
                        // blank location name gives "stores/filter" and otherwise "stores/search".
                        // Types not listed, such as "settings", "delivery" and "home", are logged
                        // as "root" but are still routed by their own branches below.
                        val deeplinkType: String =
                            when (pType) {
                                "item" -> "item"
                                "stores" -> {
                                    if ("map" == payload.subtype) {
                                        "stores/map"
                                    } else {
                                        "stores/list"
                                    }
                                }

                                "storesfilter" -> {
                                    if (NetworkUtils.isBlankText(payload.filter?.locationName)
                                    ) {
                                        "stores/filter"
                                    } else {
                                        "stores/search"
                                    }
                                }

                                "storesfavorites" -> "stores/favorites"
                                "storesdetails" -> "stores/details"
                                "store" -> "store"
                                "storecollaboration" -> "store/collaboration"
                                "receipts" -> "receipts/list"
                                "receiptslast" -> "receipts/last"
                                "receiptsrate" -> "receipts/rate"
                                "receiptsdetails" -> "receipts/details"
                                "campaigncode" -> "campaign/code"
                                "partnerlogin" -> "partnerlogin"
                                "contactus/order/followup" -> "contactus/order/followup"
                                "contactus" -> "contactus"
                                "contactus/order" -> "contactus/order"
                                "me/referral" -> "me/referral"
                                "me/orderhistory" -> "me/orderhistory"
                                "me/impact-co2" -> "me/impact-co2"
                                "unlockhidden" -> "unlock/hidden"
                                "how-it-works" -> "how-it-works"
                                "blog" -> "blog"
                                "discover/bucket" -> "discover/bucket"
                                "me/impact-money" -> "me/impact-money"
                                "email-confirmation" -> "email-confirmation"
                                "login/accept" -> "login/accept"
                                "me" -> "me"
                                else -> "root"
                            }

                        // Bucket is sent as null for every type except "discover/bucket".
                        var discoverBucketValue: String? = null
                        if ("discover/bucket" == pType) {
                            discoverBucketValue = payload.value
                        }
                        eventTrackingManager.logEventWithParams(
                            AnalyticsEvent.DEEPLINK_OPENED,
                            mapOf<String, String?>(
                                "Deeplink_Type" to deeplinkType,
                                "Bucket" to discoverBucketValue,
                            ),
                        )

                        // Every contact-us entry built below uses the consumer role. settingType
                        // is a val assigned in at most one branch, "unlockhidden" or "settings".
                        val role: ContactUsRole = ContactUsRole.CONSUMER
                        val settingType: String?
                        when (pType) {
                            "me" -> {
                                // Opens the main screen on the MORE tab through ActivityLauncher,
                                // not the splash action.
                                val tabLauncher = ActivityLauncher(this@SplashActivity)
                                tabLauncher.destination = ActivityLauncher.Destination.MORE
                                tabLauncher.setFromWidget(false)
                                tabLauncher.launch()
                            }

                            "me/referral" -> {
                                val intent = Intent(this, InviteFriendsActivity::class.java)
                                intent.putExtra("openedFrom", "Deeplink")
                                startActivity(intent)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "me/orderhistory" -> {
                                startActivityForResult(
                                    Intent(
                                        this,
                                        OrderListActivity::class.java
                                    ), 1000
                                )
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "me/impact-co2" -> {
                                startActivity(Intent(this, Co2eSavedActivity::class.java))
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "me/impact-money" -> {
                                startActivity(Intent(this, TelvaRexActivity::class.java))
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "unlockhidden" -> {
                                // The payload value goes on as "code" only when it is present, and
                                // the screen opens either way.
                                settingType = payload.value
                                val intent =
                                    Intent(this, VelraTixActivity::class.java)
                                if (settingType != null) {
                                    intent.putExtra("code", settingType)
                                }
                                startActivityForResult(intent, 234)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                                finish()
                            }

                            "how-it-works" -> {
                                val hiwIntent = Intent(this, HowDoesItWorkActivity::class.java)
                                hiwIntent.putExtra("IS_FROM_SIGN_UP", false)
                                startActivity(hiwIntent)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "blog" -> {
                                // The web view opens only when a network is connected, and the
                                // blog screen event is logged only then. Offline, only a short
                                // toast appears.
                                if (NetworkUtils.isNetworkConnected(this@SplashActivity)) {
                                    eventTrackingManager.logEvent2(AnalyticsEvent.SCREEN_BLOG)
                                    Navigator.openWebView(
                                        this@SplashActivity,
                                        "blog",
                                        userDataManager.countrySettings.blogUrl,
                                        R.string.webview_blog_title,
                                        false,
                                    )
                                } else {
                                    Toast.makeText(
                                        this@SplashActivity,
                                        R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            "discover/bucket" -> {
                                // An empty or missing value opens no screen from this branch.
                                if (!payload.value.isNullOrEmpty()) {
                                    val fillerType: String? = payload.value
                                    val intent =
                                        Intent(this, BrowseBucketActivity::class.java)
                                    intent.putExtra("FILLER_TYPE", fillerType)
                                    startActivity(intent)
                                    overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                }
                            }

                            "storesfavorites" -> {
                                val launcher = ActivityLauncher(this@SplashActivity)
                                launcher.destination = ActivityLauncher.Destination.FAVORITES
                                // Only this branch and "home" pass the widget source on. The other
                                // ActivityLauncher branches always send false.
                                launcher.setFromWidget("widget" == payload.source)
                                launcher.launch()
                            }

                            "storesdetails" -> {
                                // A missing or empty id falls back to the home screen. The two
                                // store branches below do the same.
                                if (!payload.value.isNullOrEmpty()) {
                                    Navigator.openItem(
                                        this@SplashActivity,
                                        payload.value,
                                        payload.source,
                                        null,
                                        null,
                                        false,
                                        false,
                                        true,
                                        null,
                                        null,
                                        null,
                                    )
                                } else {
                                    Navigator.openHome(this@SplashActivity, false)
                                }
                            }

                            "storecollaboration" -> {
                                if (!payload.value.isNullOrEmpty()) {
                                    Navigator.openStore(
                                        this@SplashActivity,
                                        payload.value,
                                        null,
                                        true,
                                        null,
                                        null,
                                    )
                                } else {
                                    Navigator.openHome(this@SplashActivity, false)
                                }
                            }

                            "store" -> {
                                if (!payload.value.isNullOrEmpty()) {
                                    Navigator.openStore(
                                        this@SplashActivity,
                                        payload.value,
                                        null,
                                        true,
                                        null,
                                        null,
                                    )
                                } else {
                                    Navigator.openHome(this@SplashActivity, false)
                                }
                            }

                            "stores" -> {
                                // Subtype "map" opens the map. Anything else, including null,
                                // opens the list.
                                if ("map" == payload.subtype) {
                                    val mapLauncher = ActivityLauncher(this@SplashActivity)
                                    mapLauncher.setDestination(ActivityLauncher.Destination.MAP)
                                    mapLauncher.setFromWidget(false)
                                    mapLauncher.launch()
                                } else {
                                    val listLauncher = ActivityLauncher(this@SplashActivity)
                                    listLauncher.setDestination(ActivityLauncher.Destination.LIST)
                                    listLauncher.setFromWidget(false)
                                    listLauncher.launch()
                                }
                            }

                            "storesfilter" -> {
                                // The filter can be null, and it is passed on as it is. The
                                // subtype picks map or list as in the "stores" branch.
                                val searchFilter: SearchFilter? = payload.filter
                                val destination = if ("map" == payload.subtype) {
                                    ActivityLauncher.Destination.MAP
                                } else {
                                    ActivityLauncher.Destination.LIST
                                }
                                ActivityLauncher(this, destination, null, searchFilter, null, false).launch()
                            }

                            "item" -> {
                                // The source decides the extra arguments. For example, source
                                // "delivery" makes fromDelivery true and fromWidget false, so the
                                // source argument is null and "MANUFACTURER" is passed. Source
                                // "widget" passes "Widget" instead. Any other source, including
                                // null, is passed through unchanged.
                                if (!payload.value.isNullOrEmpty()) {
                                    val fromDelivery =
                                        "delivery" == payload.source
                                    val fromWidget = !fromDelivery && "widget" == payload.source
                                    Navigator.openItem(
                                        this@SplashActivity,
                                        payload.value,
                                        if (!fromWidget && !fromDelivery) payload.source else null,
                                        if (fromDelivery) "MANUFACTURER" else null,
                                        null,
                                        false,
                                        false,
                                        true,
                                        if (fromWidget) "Widget" else null,
                                        null,
                                        payload.extraData,
                                    )
                                } else {
                                    Navigator.openHome(this@SplashActivity, false)
                                }
                            }

                            "home" -> {
                                Navigator.openHome(this@SplashActivity, "widget" == payload.source)
                            }

                            "receipts" -> {
                                startActivityForResult(
                                    Intent(
                                        this,
                                        OrderListActivity::class.java
                                    ), 1000
                                )
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "receiptslast" -> {
                                startActivityForResult(
                                    Intent(
                                        this,
                                        OrderListActivity::class.java
                                    ), 1000
                                )
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "receiptsdetails" -> {
                                // "receiptsdetails" and "receiptsrate" build the same intent and
                                // differ only in the from_rating_notification flag. Both start a
                                // fresh task and close this screen.
                                val orderId = payload.value
                                val orderIntent = Intent(this, OrderActivity::class.java)
                                orderIntent.putExtra("ORDERID", orderId)
                                orderIntent.putExtra("from_rating_notification", false)
                                orderIntent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivityForResult(orderIntent, 333)
                                finish()
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "receiptsrate" -> {
                                val orderId = payload.value
                                val orderIntent = Intent(this, OrderActivity::class.java)
                                orderIntent.putExtra("ORDERID", orderId)
                                orderIntent.putExtra("from_rating_notification", true)
                                orderIntent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivityForResult(orderIntent, 333)
                                finish()
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "campaigncode" -> {
                                // The code can be null here; Navigator.showCampaignCode receives
                                // it as it is.
                                Navigator.showCampaignCode(
                                    this@SplashActivity, payload.value, false
                                )
                                finish()
                            }

                            "contactus/order/followup" -> {
                                // The order id, entry item, link item and source are filled only
                                // when the payload has an id. Without one, an empty
                                // ContactUsEntryData is passed.
                                val contactUsEntryData = ContactUsEntryData()
                                if (!payload.value.isNullOrEmpty()) {
                                    contactUsEntryData.orderId = payload.value
                                    contactUsEntryData.hasOrderId = true
                                    contactUsEntryData.role = role
                                    contactUsEntryData.entryItem =
                                        ContactUsEntryItem.BAD_ORDER_EXPERIENCE
                                    contactUsEntryData.isOrderRelated = true
                                    contactUsEntryData.linkItem =
                                        ContactUsLinkItem.MISSED_COLLECTION_CONTACT_AGAIN
                                    contactUsEntryData.source =
                                        "Deeplink"
                                }
                                val cuintent = Intent(this, ContactUsActivity::class.java)
                                cuintent.putExtra("entryData", contactUsEntryData)
                                startActivityForResult(cuintent, 1000)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "contactus" -> {
                                startActivity(
                                    Intent(
                                        this,
                                        HelpCenterActivity::class.java
                                    )
                                )
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "delivery" -> {
                                val manLauncher = ActivityLauncher(this@SplashActivity)
                                manLauncher.destination =
                                    ActivityLauncher.Destination.MANUFACTURER
                                manLauncher.setFromWidget(false)
                                manLauncher.launch()
                            }

                            "contactus/order" -> {
                                // Role, entry item and order flag are set in both branches. Only
                                // the order id and hasOrderId depend on the payload value.
                                val contactUsEntryData = ContactUsEntryData()
                                if (!payload.value.isNullOrEmpty()) {
                                    contactUsEntryData.orderId = payload.value
                                    contactUsEntryData.hasOrderId = true
                                    contactUsEntryData.role = role
                                    contactUsEntryData.entryItem =
                                        ContactUsEntryItem.BAD_ORDER_EXPERIENCE
                                    contactUsEntryData.isOrderRelated = true
                                } else {
                                    contactUsEntryData.role = role
                                    contactUsEntryData.entryItem =
                                        ContactUsEntryItem.BAD_ORDER_EXPERIENCE
                                    contactUsEntryData.isOrderRelated = true
                                }
                                val newIntent = Intent(this, ContactUsActivity::class.java)
                                newIntent.putExtra("entryData", contactUsEntryData)
                                startActivityForResult(newIntent, 1000)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "settings" -> {
                                // Subtype "notifications" or "email" opens the notification
                                // settings. Any other subtype, including null, opens the profile
                                // screen.
                                settingType = payload.subtype
                                if ("notifications" == settingType || "email" == settingType) {
                                    val notificationIntent =
                                        Intent(this, NotificationSettingsActivity::class.java)
                                    startActivity(notificationIntent)
                                } else {
                                    val settingsIntent = Intent(this, ProfileActivity::class.java)
                                    startActivity(settingsIntent)
                                    overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                }
                            }

                            "email-confirmation" -> {
                                // Like showSplash, but it also hands the payload value to
                                // ActivityLauncher.
                                ActivityLauncher(this, null, ActivityLauncher.Action.SHOW_SPLASH, null, payload.value, false).launch()
                            }

                            else -> showSplash()
                        }
                    } else {
                        showSplash()
                    }
                    // Runs after every branch of the deep-link routing, so this screen always
                    // closes once a payload route has been taken.
                    finish()
                } else {
                    showSplash()
                }
            }
            // Runs for every logged-in route, after navigation has been started.
            ItemViewWidgetHelper.refreshWidgets(applicationContext)
        } else {
            routeToLogin()
        }
    }

    /**
     * True only when a payload is present and its source is exactly "widget". A missing or
     * unreadable payload gives false.
     */
    private fun isFromWidget(): Boolean {
        if (hasDeepLinkPayload) {
            val payload = this.intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")
            return "widget" == payload?.source
        }
        return false
    }

    /**
     * The shared fallback destination. It opens the app through ActivityLauncher with the
     * SHOW_SPLASH action and no destination, filter or value.
     */
    private fun showSplash() {
        ActivityLauncher(this, null, ActivityLauncher.Action.SHOW_SPLASH, null, null, false).launch()
    }

    /**
     * Runs on every resume. It resumes an immediate update only when an update started by the app
     * is already in progress. When no update is running, nothing happens. A SendIntentException is
     * printed, and the screen carries on.
     */
    override fun onResume() {
        super.onResume()
        updateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        updateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this,
                            1268,
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
    }

    /**
     * Only request code 1100 is handled here. A result of -1 (Activity.RESULT_OK) continues with
     * routeAfterSplash, and any other result closes the screen. Results for other request codes go
     * only to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1100) {
            if (resultCode == -1) {
                routeAfterSplash()
            } else {
                finish()
            }
        }
    }
}
