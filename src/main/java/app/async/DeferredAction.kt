/*
 * Runs one of several unrelated jobs picked by an integer code, and casts its two untyped slots to
 * whatever that job expects. Codes 0, 3 and 4 pass a loaded typeface to a listener or start view
 * animations. Code 1 schedules delayed work on the main looper, and code 2 resolves a link's
 * redirect over HTTP, then opens it or restarts at the splash screen. Code 6 posts a one-time
 * install report through the Facebook SDK, and code 7 calls a private Firebase method by
 * reflection. Each code must come with the matching target and argument types, or the first cast
 * throws ClassCastException.
 */
package app.async

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.animation.TranslateAnimation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallerInitializer

import anim.EndActionRunnable
import com.app.tgtg.R
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.facebook.FacebookException
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.inject.Provider

import com.facebook.internal.AttributionIdentifiers
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.facebook.appevents.AppEventsLogger
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import kotlin.jvm.internal.Ref

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Random

import org.json.JSONException

/**
 * Runnable that performs one of several small actions, chosen by [action],
 * on [target] with [argument].
 */
class Select(
    val target: Any?,
    val action: Int,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val typeface = argument as Typeface
                val listener = target as TypefaceLoader.Listener
                listener.onTypefaceLoaded(typeface)
            }
            1 -> {
                val initializer = target as ProfileInstallerInitializer
                val context = argument as Context
                // Handler.createAsync exists only from API 28. Older releases get a plain
                // main-looper Handler, so the posted message is not asynchronous there.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Runs the follow-up 5 to 6 seconds later
                val nextInt = Random().nextInt(Math.max(1000, 1))
                // Math.max(1000, 1) is 1000, so nextInt returns 0..999 and the delay is 5000..5999
                // ms. For example, a draw of 437 gives 5437 ms.
                handler.postDelayed(androidx.activity.k_2(4, context), (nextInt + 5000).toLong())
            }
            2 -> {
                val url = target as String
                val activity = argument as TrackDeepLinkActivity
                // Resolves the redirect target of the link and opens it; falls back to the splash screen
                try {
                    val redirectConnection = URL(url).openConnection() as HttpURLConnection
                    // With redirects turned off, the first response's Location header can be read
                    // instead of being followed to the final page.
                    redirectConnection.instanceFollowRedirects = false
                    // Reading a header makes the connection send the request. The connection is
                    // closed right after, because only this header is used.
                    val location = redirectConnection.getHeaderField("Location")
                    redirectConnection.disconnect()
                    val updatedURL =
                        URL(location)
                    val protocol = updatedURL.protocol
                    // Only http and https targets are opened. Any other scheme becomes a
                    // MalformedURLException, so it takes the splash fallback below.
                    if (!protocol.equals("https", ignoreCase = true) &&
                        !protocol.equals("http", ignoreCase = true)
                    ) {
                        throw MalformedURLException("Unsupported redirect protocol: $protocol")
                    }
                    val redirectIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(updatedURL.toString()))
                    activity.startActivity(redirectIntent)
                } catch (e: MalformedURLException) {
                    // NEW_TASK together with CLEAR_TASK starts the splash screen in a fresh task
                    // and removes the old back stack. This activity is then finished as well.
                    val refreshIntent = Intent(
                        activity,
                        SplashActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(refreshIntent)
                    activity.finish()
                } catch (e: IOException) {

                    // Network failures while reading the redirect get the same splash restart as a
                    // bad or unsupported target.
                    val refreshIntent = Intent(
                        activity,
                        SplashActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(refreshIntent)
                    activity.finish()
                }
            }
            3 -> {
                val prepareShowAnimation = target as ConstraintLayout
                val update = argument as Ref.LongRef
                val transAnim = prepareShowAnimation.animate()
                // The fade length is read from the LongRef at run time, so it is whatever value
                // the caller holds there when this code runs.
                transAnim.duration = update.element
                transAnim.alpha(0.0f)
                transAnim.translationY(-40.0f)
                // After a 3000 ms wait the layout fades to transparent while moving 40 px up. The
                // end runnable gets the layout once the animation finishes.
                transAnim.startDelay = 3000
                transAnim.withEndAction(EndActionRunnable(prepareShowAnimation, 1))
                transAnim.start()
            }
            4 -> {
                val activity = target as OrderActivity
                val layoutTransformAnim = argument as TranslateAnimation
                (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).startAnimation(layoutTransformAnim)
                // The bottom sheet's current laid-out height is stored as the tooltip offset. A
                // TranslateAnimation moves only the drawing, so the animation just started does
                // not change this height.
                activity.tooltipOffsetX = (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).height
            }
            // The body of a library lambda whose owner (ResultHolder in the minified build) is not known
            // from the app; nothing here posts it.
            5 -> throw UnsupportedOperationException("ResultHolder.deliverResult: $target")
            6 -> {
                val context = target as Context
                val applicationId = argument as String
                // Reports the app install; the ping time is stored after the first successful report
                val sdk = FacebookSdk
                // When the crash shield has flagged the SDK object, the whole report is skipped.
                if (!CrashShieldHandler.isObjectCrashing(sdk)) {
                    try {
                        try {
                            val attributionIdentifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
                            val sharedPreferences = context.getSharedPreferences(
                                "com.facebook.sdk.attributionTracking", 0
                            )
                            val pingKey: String = applicationId + "ping"
                            // A stored value of 0 means no report has succeeded yet. The key is
                            // the application id plus "ping", for example "123ping".
                            val lastPing = sharedPreferences.getLong(pingKey, 0L)
                            val installJSON = try {
                                AppEventsLoggerUtility.getJSONObjectForGraphAPICall(
                                    AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                    attributionIdentifiers,
                                    AppEventsLogger.getAnonymousAppDeviceGUID(context),
                                    FacebookSdk.getLimitEventAndDataUsage(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                // FacebookException is an Exception, so this rethrow lands in the
                                // catch below and the report is dropped without notice.
                                throw FacebookException(
                                    "An error occurred while publishing install.",
                                    e
                                )
                            }
                            val publishUrl: String = String.format("%s/activities", applicationId)
                            val publishRequest = GraphRequest.newPostRequest(
                                null, publishUrl, installJSON, null
                            )
                            // The && short-circuits, so the request is sent only while no ping is
                            // stored. After the first error-free response the current time is
                            // saved, and later runs post nothing for this application id.
                            if (lastPing == 0L && publishRequest.executeAndWait().error == null) {
                                val editor = sharedPreferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                            }
                        } catch (e: Exception) {
                            // Failures of the install report are ignored
                        }
                    } catch (e: Throwable) {
                        // Only throwables that are not Exceptions, such as Errors, reach this
                        // handler, because the inner catch takes every Exception.
                        CrashShieldHandler.handleThrowable(e, sdk)
                    }
                }
            }
            7 -> {
                // ComponentRuntime's deferred-provider body, private in firebase-components.
                val optional = Class.forName("com.google.firebase.components.OptionalProvider")
                // The method is static, so invoke gets a null receiver followed by target and the
                // provider. setAccessible is needed because the method is private.
                ComponentRuntime::class.java.getDeclaredMethod("lambda\$processInstanceComponents\$2", optional, Provider::class.java)
                    .apply { isAccessible = true }.invoke(null, target, argument as Provider<*>)
            }
            else -> {
                // One of FirebaseMessaging's private token lambdas (h in the minified build): getToken
                // and two deleteToken bodies all take a TaskCompletionSource, and which one is not known.
                throw UnsupportedOperationException("FirebaseMessaging.h: $target")
            }
        }
    }
}
