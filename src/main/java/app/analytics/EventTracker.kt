/*
 * Sends analytics events and user attributes to Firebase, Crashlytics, AppsFlyer, the clients in
 * prodAmplitudeClient and testAmplitudeClient, and the object returned by f_2.a(appContext). Each
 * send is gated on the consent flags in PrefsStore.trackingSettings. Callers must set appContext
 * and run initAmplitude before tracking, because those lateinit values are read on almost every
 * path. Events enter through thin aliases and reach logEventWithParams, which converts the
 * parameter map per destination according to the event's flags. Sends of the external id, country
 * and push opt-in store the last value in PrefsStore so unchanged values are skipped.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.util.Log
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.appboy.enums.NotificationSubscriptionType
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import e7.b_2
import e7.g
import e7.n_2
import e7.y_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.PrefsStore
import java.math.BigDecimal
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject
import zb.c3_2
import zb.f_2
import zb.j1_2
import zb.m2_2
import zb.q2
import zb.u1_2
import logging.Logger
import network.ApiClient

object EventTracker {

    /**
     * Returns the object itself so callers can reach the singleton through a property.
     */
    val instance: EventTracker
        get() = this

    /**
     * The AppsFlyer singleton is initialised with the key before start is called on the same
     * instance, so init comes before start.
     */
    fun initAppsFlyer(application: Application) {
        val appsFlyer = AppsFlyerLib.getInstance()
        val key = "YOUR_APPSFLYER_DEV_KEY"
        AppsFlyerLib.getInstance().init(key, null, application.applicationContext)
        appsFlyer.start(application)
    }

    /**
     * Calls mc.a0_2.k(6), then registers c3_2(0) for activity lifecycle callbacks.
     */
    fun initLifecycleLogging(application: Application) {
        mc.a0_2.k(6)
        application.registerActivityLifecycleCallbacks(c3_2(0))
    }


    /**
     * Must be assigned before any Braze, Firebase, AppsFlyer or advertising-id call here, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    lateinit var prodAmplitudeClient: g
    lateinit var testAmplitudeClient: g
    /**
     * Picks the client from ApiClient.server.production, first installing a default Server when
     * none is set; calling this before initAmplitude throws because both clients are lateinit.
     */
    fun activeAmplitudeClient(): g {
        // Default server configuration until one has been set
        if (ApiClient.server == null) {
            ApiClient.server = Server()
        }
        val serverChoice = if (ApiClient.server!!.production) {
            prodAmplitudeClient
        } else {
            testAmplitudeClient
        }
        return serverChoice
    }

    /**
     * Guards initAmplitude so a second call returns at once instead of registering lifecycle
     * callbacks again.
     */
    var initialized = false
    fun initAmplitude(application: Application) {
        if (initialized) {
            return
        }
        initialized = true
        // The production instance is fetched by the name "amplitude_prod", and e(...) runs inside
        // a block synchronized on that instance.
        val prodAmp = e7.a_2.a("amplitude_prod")
        prodAmp.apply {
            synchronized(prodAmp) {
                e(
                    application.applicationContext,
                    "YOUR_AMPLITUDE_PROD_API_KEY"
                )
            }
        }
        prodAmp.apply {
            // Lifecycle callbacks b_2(prodAmp) are registered only when E is false and
            // a("enableForegroundTracking()") returns true.
            if (!E && a("enableForegroundTracking()")) {
                application.registerActivityLifecycleCallbacks(b_2(prodAmp))
            }
        }
        prodAmp.apply {
            l = false
            u?.a = false
        }
        prodAmplitudeClient = prodAmp

        prodAmp.m()

        // The debug instance is set up with the same steps, except that c(...) is called without
        // the synchronized block.
        val testAmp = e7.a_2.a("amplitude_debug")

        testAmp.apply {
            c(
                application.applicationContext,
                "YOUR_AMPLITUDE_DEBUG_API_KEY"
            )
        }
        testAmp.apply {
            if (!E && a("enableForegroundTracking()")) {
                application.registerActivityLifecycleCallbacks(b_2(testAmp))
            }
        }
        testAmp.apply {
            l = false
            u?.a = false

        }
        testAmplitudeClient = testAmp
        testAmp.m()
    }

    /**
     * Routes one event to the client chosen by activeAmplitudeClient, with the timestamp taken
     * before validation.
     */
    fun logAmplitudeEvent(eventType: String, json: JSONObject?) {
        (json ?: "").toString()
        val client = activeAmplitudeClient()

        val timestamp = System.currentTimeMillis()
        val props = json

        // If y_2.c(eventType) is true, an error is logged and nothing is sent; otherwise
        // client.a("logEvent()") decides whether g(...) runs.
        val isValid = if (y_2.c(eventType)) {
            Log.e("e7.g", "Argument eventType cannot be null or blank in logEvent()")
            false
        } else {
            client.a("logEvent()")
        }

        if (isValid) {
            client.g(eventType, props, null, null, timestamp)
        }

    }

    /**
     * Copies the map into a JSONObject and passes it to n on the active client, only when
     * technically necessary tracking is allowed; the whole map is logged once per entry.
     */
    fun setAmplitudeUserProperties(attributesMap: Map<String, Any?>) {
        if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
            val attributes = JSONObject()
            for ((key, value) in attributesMap) {
                attributes.put(key, value)
                Logger.d("Amplitude User Attribute : $attributesMap ")
            }
            val client = activeAmplitudeClient()

            client.n(attributes)
        }
    }

    /**
     * With marketing consent, the advertising id is read on Dispatchers.IO, because
     * AdvertisingIdClient.getAdvertisingIdInfo must not run on the main thread. Without that
     * consent, "null" and true are sent at once on the caller's thread.
     */
    fun setBrazeAdvertisingId() {
        if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
            if (PrefsStore.trackingSettings.isMarketingAllowed) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val brazeSDK = f_2.a(appContext)
                        val adid: String? = try {
                            val adInfo: AdvertisingIdClient.Info? =
                                AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                            adInfo?.getId()
                        } catch (e: Exception) {
                            null
                        }
                        // When the id lookup fails or yields null, "0" is sent in place of the id.
                        val adidBraze = adid ?: "0"
                        // A second lookup reads the limit-ad-tracking flag, which defaults to true
                        // when the lookup fails or returns null.
                        val isLATEnabled = try {
                            val adInfo: AdvertisingIdClient.Info? =
                                AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                            adInfo?.isLimitAdTrackingEnabled()
                        } catch (e: Exception) {
                            null
                        } ?: true

                        brazeSDK.q(m2_2(adidBraze, isLATEnabled), q2(adidBraze, brazeSDK, isLATEnabled), true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                val brazeSDK = f_2.a(appContext)
                brazeSDK.q(m2_2("null", true), q2("null", brazeSDK, true), true)
            }
        }
    }

    /**
     * Sends userSettings.brazeExternalId only when it differs from the last value stored under
     * "<currentUserId>_trackedBrazeExternalId". For example, a second login with the same id skips
     * the send but still refreshes the advertising id.
     */
    fun trackBrazeExternalId(userData: UserData, userSettings: UserSettings) {
        if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
            val brazeExternalId  = userSettings.brazeExternalId

            if (brazeExternalId != null) {
                val lastExternalIdSent = PrefsStore.settings.getString(PrefsStore.currentUserId + "_trackedBrazeExternalId", "")!!
                if (lastExternalIdSent != brazeExternalId) {
                    val brazeSDK = f_2.a(appContext)
                    brazeSDK.q(j1_2(brazeExternalId), u1_2(brazeSDK, brazeExternalId, null), true)
                    // The new id is stored before the country update, so a repeat call with the
                    // same id does nothing until the id changes.
                    PrefsStore.settings.edit().putString(PrefsStore.currentUserId + "_trackedBrazeExternalId", brazeExternalId).apply()
                    trackBrazeUserCountry(userData.countryIso)

                    f_2.a(appContext).p()
                }
            }

            setBrazeAdvertisingId()
        }
    }

    /**
     * Skips null codes and codes equal to the last one stored for the current user in
     * PrefsStore.userSettings; a changed code is sent through f() on the object from
     * f_2.a(appContext), then stored.
     */
    fun trackBrazeUserCountry(countryCode: String?) {
        if (countryCode != null) {
            val lastCountryCodeSent = PrefsStore.userSettings.getString(PrefsStore.currentUserId + "_trackedBrazeUserCountry", "")!!

            if (lastCountryCodeSent != countryCode) {
                val user = f_2.a(appContext).f()
                user?.d(countryCode)
                PrefsStore.userSettings.edit().putString(PrefsStore.currentUserId + "_trackedBrazeUserCountry", countryCode).apply()
            }
        }
    }

    /**
     * An empty or null userId returns before anything else, so setPushOptIn is skipped too.
     */
    fun setUserId2(userData: UserData) {
        if (userData.userId.isNullOrEmpty()) {
            return
        }

        if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
            FirebaseCrashlytics.getInstance().setUserId(userData.userId!!)
            val client = activeAmplitudeClient()
            val userId = userData.userId
            if (client.a("setUserId()")) {
                client.j(n_2(client, client, userId))
            }

            if (ApiClient.server == null) {
                ApiClient.server = Server()
            }
            // On non-production servers the server domain is attached as the "Host" user property.
            if (!ApiClient.server!!.production) {
                if (ApiClient.server == null) {
                    ApiClient.server = Server()
                }
                setAmplitudeUserProperties(mapOf("Host" to ApiClient.server!!.domain))
            }
            val user = f_2.a(appContext).f()
            user?.d(userData.countryIso)
        }
        // Runs even without tracking consent; setPushOptIn checks consent on its own.
        setPushOptIn(userData.wantsPushNotifications())
    }

    /**
     * The amount is minorUnits / 10^decimals; for example, 1299 with 2 decimals gives 12.99,
     * passed to BigDecimal through its string form, and an order without a price gives 0.0 and
     * currency "".
     */
    fun trackOrder(order: Order) {
        if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
            val brazeSDK = f_2.a(appContext)
            val currency = order.priceIncludingTaxes?.currency ?: ""
            val amountPaid = BigDecimal((order.priceIncludingTaxes?.let { it.minorUnits / Math.pow(10.0, it.decimals.toDouble()) } ?: 0.0).toString())
            val storeName = order.storeName
            val itemId = order.itemId
            // Store_Name and Item_Id are attached only when both are present; otherwise the
            // purchase is sent with null params.
            val params = if (storeName != null && itemId != null) {
                val params = ic.a_2()
                params.b(
                    "Store_Name", storeName
                )
                params.b(
                    "Item_Id", itemId
                )
                params
            } else {
                null
            }
            brazeSDK.l(
                "Magic Bag",
                currency, amountPaid, 1, params
            )
        }
    }

    fun logEvent2(event: AnalyticsEvent) {
        logEventWithParams(event = event, params = null)
    }

    /**
     * logEvent, trackEvent and trackScreen all forward to logEvent2 and send no parameters.
     */
    fun logEvent(event: AnalyticsEvent) = logEvent2(event)

    fun trackEvent(event: AnalyticsEvent) = logEvent2(event)

    fun trackScreen(event: AnalyticsEvent) = logEvent2(event)

    /**
     * trackAction and trackEventWithProperty wrap a single key and value in a SingleEntryMap.
     */
    fun trackAction(event: AnalyticsEvent, paramKey: String, value: Any) = logEventWithValue(event, paramKey, value)

    fun trackEventWithProperty(event: AnalyticsEvent, paramKey: String, value: Any) = logEventWithValue(event, paramKey, value)

    fun trackEventWithProperties(event: AnalyticsEvent, params: Map<String, Any?>?) = logEventWithParams(event, params)

    fun setUserId(userData: UserData) = setUserId2(userData)

    fun logEventWithValue(event: AnalyticsEvent, paramKey: String, value: Any) {
        logEventWithParams(event = event, params = SingleEntryMap(paramKey, value))
    }

    /**
     * Braze, Amplitude and Firebase sends run when technically necessary tracking is allowed or
     * the event has amplitudeEnabled set. AppsFlyer sends depend only on marketing consent, each
     * path also checking the event's own flags.
     */
    fun logEventWithParams(event: AnalyticsEvent, params: Map<String, Any?>?) {
        params?.toString()
        val trackingEnabled = PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed
        val amplitudeEventName = event.eventName
        val amplitudeEnabled = event.amplitudeEnabled
        if (trackingEnabled || amplitudeEnabled) {
            if (event.brazeEnabled) {
                if (params == null) {
                    f_2.a(appContext).k(amplitudeEventName, null)
                } else {
                    val map = ic.a_2()
                    try {
                        for ((key, value) in params) {
                            // Lists keep only their String elements and are sent as a JSON string;
                            // for example, listOf("a", 1) becomes ["a"]. Values of other types,
                            // such as Float or null, are dropped from the Braze map.
                            if (value is List<*>) {
                                map.b(
                                    key,
                                    JSONArray(value.filterIsInstance<String>()).toString()
                                )
                            } else if (value is Date) {
                                map.b(key, value)
                            } else if (value is Boolean) {
                                map.b(key, value)
                            } else if (value is Double) {
                                map.b(key, value)
                            } else if (value is Int) {
                                map.b(key, value)
                            } else if (value is Long) {
                                map.b(key, value)
                            } else if (value is String) {
                                map.b(key, value)
                            }
                        }
                        f_2.a(appContext)
                            .k(amplitudeEventName, map)
                    } catch (exception: Exception) {
                        f_2.a(appContext).k(amplitudeEventName, null)
                    }
                }
            }
            if (amplitudeEnabled) {
                if (params == null) {
                    logAmplitudeEvent(amplitudeEventName, null)
                } else {
                    try {
                        val json = JSONObject()
                        for ((key, value) in params) {
                            // Non-list values go straight into JSONObject.put, so a null value
                            // leaves the key out, and a NaN Double throws and falls back to
                            // sending with no properties.
                            if (value is List<*>) {
                                json.put(key, JSONArray(value.filterIsInstance<String>()))
                            } else {
                                json.put(key, value)
                            }

                        }
                        logAmplitudeEvent(amplitudeEventName, json)
                    } catch (exception: Exception) {
                        logAmplitudeEvent(amplitudeEventName, null)
                    }
                }
            }
            if (event.firebaseEnabled) {
                try {
                    // Firebase gets only the event name, never the params, and any Throwable is
                    // logged and swallowed.
                    FirebaseAnalytics.getInstance(appContext).logEvent(amplitudeEventName, null)
                } catch (rethrowable: Throwable) {
                    Logger.e("Exception Ignored: $rethrowable")
                }
            }
        }
        if (PrefsStore.trackingSettings.isMarketingAllowed) {
            if (event.appsFlyerEnabled) {
                // A completed purchase is renamed "af_purchase" with Price, Currency and Quantity
                // mapped to AppsFlyer keys; with null params, nothing is sent for it.
                if (amplitudeEventName == "Core_Purchase_Completed") {
                    if (params != null) {
                        val payload: MutableMap<String, Any?> = HashMap()
                        payload["af_revenue"] = params["Price"]
                        payload["af_currency"] = params["Currency"]
                        payload["af_quantity"] = params["Quantity"]
                        AppsFlyerLib.getInstance().logEvent(appContext, "af_purchase", payload)
                    }
                } else {
                    AppsFlyerLib.getInstance().logEvent(appContext, amplitudeEventName, params)
                }
            }
        }
    }

    /**
     * A HashMap that starts with exactly one entry and stays mutable afterwards.
     */
    class SingleEntryMap(key: String, singleValue: Any) : HashMap<String, Any>() {
        init {
            put(key, singleValue)
        }
    }

    /**
     * Sets OPTED_IN or UNSUBSCRIBED through g and then calls p(); unlike the push setting, it is
     * sent again on every call.
     */
    fun setMarketingOptIn(optedIn: Boolean) {
        if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
            val brazeSDK = f_2.a(appContext)

            if (optedIn) {
                brazeSDK.f()
                    ?.g(NotificationSubscriptionType.OPTED_IN)
            } else {
                brazeSDK.f()
                    ?.g(NotificationSubscriptionType.UNSUBSCRIBED)
            }
            brazeSDK.p()
        }
    }

    /**
     * The value is null when no send was ever stored, so the first call always sends. The key
     * "lastPushOptInSent" is not prefixed with the user id.
     */
    fun setPushOptIn(optedIn: Boolean) {
        if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
            val lastPushOpted = if (PrefsStore.settings.contains("lastPushOptInSent")) {
                PrefsStore.settings.getBoolean("lastPushOptInSent", false)
            } else null
            if (lastPushOpted != optedIn) {
                val brazeSDK = f_2.a(appContext)
                if (optedIn) {
                    brazeSDK.f()
                        ?.h(NotificationSubscriptionType.SUBSCRIBED)
                } else {
                    brazeSDK.f()
                        ?.h(NotificationSubscriptionType.UNSUBSCRIBED)
                }
                brazeSDK.p()
                // Stored only after the send, so later calls with the same value return without
                // contacting the SDK.
                PrefsStore.settings.edit().putBoolean("lastPushOptInSent", optedIn).apply()
            }
        }
    }

}
