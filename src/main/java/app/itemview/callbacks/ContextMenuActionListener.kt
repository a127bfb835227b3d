/*
 * Routes clicks from several screens by an integer mode, casting the target to the type that mode
 * expects. Most modes are a single step: closing a screen or dialog, opening the order list for a
 * result, storing full tracking consent, or requesting a refund with the refusal type. Mode 0
 * sends the item's share link through the system chooser. Mode 3 runs the purchase success share
 * buttons: Instagram opens a picker sheet, while the other targets set the loading and
 * share-started flags on the view model and then publish a Twitter or generic intent, start a
 * Snapchat job, or present a Facebook link share dialog and register its result callback.
 */
package app.itemview.callbacks

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.lifecycle.viewModelScope
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.support.RefundType
import com.facebook.FacebookException
import app.impact.MoreStuffFragment
import app.model.ConsentSettings
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.purchasesuccess.share.ShareSnapChatJob
import app.services.sharing.ShareResultCallback
import app.share.ShareTarget as ShareApp
import app.sharing.SharingTarget as SharingButtonTag
import app.sharing.SharingHelper
import app.ui.PurchaseShareSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.facebook.internal.AppCall
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.DialogPresenter
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import social.dialog.LinkShareDialog
import social.internal.AppCallContract
import social.internal.AppCallResultCallback

/**
 * Each mode casts target to a concrete activity, fragment or dialog. A target of the wrong type
 * therefore throws ClassCastException when the view is clicked, not when the listener is built.
 */
public class ContextMenuActionListener(val target: View.OnCreateContextMenuListener, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as ItemViewActivity

                val itemModel = self.viewModel.item.value
                // If the item has not loaded yet, nothing is tracked or shared.
                if (itemModel != null) {
                    self.viewModel.trackEvent(AnalyticsEvent.ACTION_SHARE_ITEM_INITIATED, emptyMap())

                    // The link contains only the item id, with a trailing slash; for example, id
                    // 42 gives a link ending in /item/42/.
                    val shareItemUrl = "https://share.app.example/item/${itemModel.information.itemId}/"

                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareItemUrl)
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    // The chooser has an empty title and lets the user pick the receiving app each
                    // time.
                    self.startActivity(Intent.createChooser(shareIntent, ""))
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as MoreStuffFragment

                self.requireActivity().apply {
                    // The order list result comes back to the activity's onActivityResult under
                    // request code 1000. The slide transition is applied right after the start.
                    startActivityForResult(
                        Intent(this, OrderListActivity::class.java),
                        1000
                    )
                    overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as androidx.appcompat.app.AlertDialog

                self.dismiss()
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as PurchaseSuccessActivity

                // The clicked button's tag names the share target. Instagram is handled apart from
                // the other targets and requires sharingHelper to be set, because it is
                // dereferenced with !!.
                if (v.tag == SharingButtonTag.INSTAGRAM) {
                    // Let the user pick one of the installed Instagram share targets
                    val sharingHelper = self.viewModel.sharingHelper!!
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.setPackage("com.instagram.android")
                    val context = sharingHelper.context
                    val packageManager = context.packageManager
                    // Lists each activity in the Instagram package that accepts an image send. The
                    // sheet below is shown even when this list is empty.
                    val activities = context.packageManager.queryIntentActivities(shareIntent, 0)
                    val apps = activities.map { info ->
                        ShareApp(
                            info.loadIcon(packageManager),
                            info.loadLabel(packageManager).toString(),
                            info.activityInfo.name
                        )
                    }
                    // The sheet receives both Instagram actions as runnables, so choosing story or
                    // post calls back into the activity.
                    PurchaseShareSheet(
                        self,
                        apps,
                        Runnable { self.shareInstagramStory() },
                        Runnable { self.shareInstagramPost() },
                        self
                    ).show()
                } else {
                    val model = self.viewModel
                    // Every other share button must carry a SharingButtonTag as its tag, or this
                    // cast throws.
                    val tag = v.tag as SharingButtonTag
                    if (model.sharingHelper != null) {
                        // Both flags are set before a branch is chosen, so they stay set even when
                        // a branch finds no link and shares nothing. Only the Facebook result
                        // callback below clears shareStarted.
                        model.shareStarted.value = true
                        model.isLoading.value = true
                        // Branches on the tag's ordinal: 0 is Facebook, 1 Snapchat, 3 Twitter and
                        // 4 the generic share. Ordinal 2 matches no branch, so only the two flags
                        // above change.
                        val ordinal = tag.ordinal
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                val shareIntent = model.shareIntents
                                if (ordinal != 3) {
                                    if (ordinal == 4) {
                                        // The intent is only published to the shareIntents value
                                        // here, not started. A null or empty URL publishes nothing
                                        // and skips tracking.
                                        if (!model.sharingUrl.isNullOrEmpty()) {
                                            model.sharingHelper!!
                                            val link = model.sharingUrl!!
                                            shareIntent.value = SharingHelper.buildShareIntent(link, null)
                                            model.trackSharing("Other")
                                        }
                                    }
                                } else {
                                    if (!model.sharingUrl.isNullOrEmpty()) {
                                        model.sharingHelper!!
                                        val link = model.sharingUrl!!
                                        // The hashtag is URL-encoded, so #SaveTheSurplus becomes
                                        // %23SaveTheSurplus, while the link is inserted as it is.
                                        val uri = Uri.parse(
                                            String.format(
                                                "https://twitter.com/intent/tweet?text=%s&url=%s",
                                                Uri.encode("#SaveTheSurplus"),
                                                link
                                            )
                                        )
                                        val twitterIntent = Intent(Intent.ACTION_VIEW, uri)
                                        // The intent is pinned to the Twitter app package, so it
                                        // resolves only inside that app.
                                        twitterIntent.setPackage("com.twitter.android")
                                        shareIntent.value = twitterIntent
                                        model.trackSharing("Twitter")
                                    }
                                }
                            } else {
                                val progress = model.isLoading
                                // This leaves isLoading true whether it was null, false or already
                                // true, so loading is shown while the Snapchat job runs.
                                if (progress.value != null) {
                                    if (!(progress.value as Boolean)) {
                                        progress.value = true
                                    }
                                } else {
                                    progress.value = true
                                }
                                // The job runs on the IO dispatcher inside viewModelScope, so it
                                // is cancelled when the view model is cleared. Tracking on the
                                // next line is logged at once and does not wait for the job.
                                model.viewModelScope.launch(Dispatchers.IO) {
                                    ShareSnapChatJob(model).run()
                                }
                                model.trackSharing("Snapchat")
                            }
                        } else if (model.callbackManager != null) {
                            // Facebook sharing needs both a callback manager and a non-empty URL.
                            // The tracking call at the end of this block runs even when
                            // sharingHelper is null and no dialog is built.
                            if (!model.sharingUrl.isNullOrEmpty() && model.callbackManager != null) {
                                val sharingHelper = model.sharingHelper
                                if (sharingHelper != null) {
                                    // Share the link through the Facebook share dialog
                                    val link = model.sharingUrl!!
                                    val callbackManager = model.callbackManager!!
                                    val onResult = { model.shareStarted.value = false }
                                    val contentBuilder = ShareLinkContent.Builder()
                                    contentBuilder.setContentUrl(Uri.parse(link))
                                    val hashtagBuilder = ShareHashtag.Builder()
                                    hashtagBuilder.setHashtag("#SaveTheSurplus")
                                    contentBuilder.setShareHashtag(hashtagBuilder.build())
                                    val content = contentBuilder.build()
                                    // The helper's context must be an Activity; any other context
                                    // throws ClassCastException here.
                                    val hostContext = sharingHelper.context as Activity
                                    val dialog = LinkShareDialog(hostContext)
                                    // Handlers are filled from the dialog's defaults on first use
                                    // and kept on the dialog for later calls.
                                    if (dialog.modeHandlers == null) {
                                        dialog.modeHandlers = dialog.defaultModeHandlers
                                    }
                                    @Suppress("UNCHECKED_CAST")
                                    val handlers = dialog.modeHandlers as List<LinkShareDialog.Handler>
                                    var appCall: AppCall? = null
                                    // The first handler that can show the content builds the app
                                    // call, and later handlers are not tried. If building the call
                                    // throws a FacebookException, a base call carrying that
                                    // validation error is used instead.
                                    for (handler in handlers) {
                                        if (!handler.canShow(content, true)) {
                                            continue
                                        }
                                        appCall = try {
                                            handler.createAppCall(content)
                                        } catch (e: FacebookException) {
                                            val call = dialog.createBaseAppCall()
                                            DialogPresenter.setupAppCallForValidationError(call, e)
                                            call
                                        }
                                        break
                                    }
                                    // When no handler accepts the content, an error call is
                                    // created that reports the unsupported content instead of
                                    // sharing.
                                    if (appCall == null) {
                                        appCall = dialog.createBaseAppCall()
                                        DialogPresenter.setupAppCallForValidationError(
                                            appCall,
                                            FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14.")
                                        )
                                    }
                                    val hostActivity = dialog.activity
                                    var intent: Intent? = null
                                    var requestCode = 0
                                    // With an activity result registry, the request is launched
                                    // through a launcher registered under a key built from the
                                    // request code; for example, code 5 gives
                                    // facebook-dialog-request-5. The CrashShieldHandler checks
                                    // skip reading the intent or the code from an app call already
                                    // marked as crashing, which leaves intent null or the code 0.
                                    if (hostActivity is ActivityResultRegistryOwner) {
                                        val registry = hostActivity.activityResultRegistry
                                        val resultManager = dialog.callbackManager
                                        if (!CrashShieldHandler.isObjectCrashing(appCall)) {
                                            try {
                                                intent = appCall.requestIntent
                                            } catch (e: Throwable) {
                                                CrashShieldHandler.handleThrowable(e, appCall)
                                            }
                                        }
                                        if (intent != null) {
                                            if (!CrashShieldHandler.isObjectCrashing(appCall)) {
                                                try {
                                                    requestCode = appCall.requestCode
                                                } catch (e: Throwable) {
                                                    CrashShieldHandler.handleThrowable(e, appCall)
                                                }
                                            }
                                            // The callback is given launcherRef before the
                                            // launcher exists. The ref is filled right after
                                            // register, so the callback can reach the launcher
                                            // when the result arrives.
                                            val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
                                            val launcher = registry.register(
                                                "facebook-dialog-request-$requestCode",
                                                AppCallContract(),
                                                AppCallResultCallback(resultManager, requestCode, launcherRef)
                                            )
                                            launcherRef.element = launcher
                                            launcher.launch(intent)
                                            appCall.setPending()
                                        }
                                        appCall.setPending()
                                    } else if (hostActivity != null) {
                                        if (!CrashShieldHandler.isObjectCrashing(appCall)) {
                                            try {
                                                intent = appCall.requestIntent
                                            } catch (e: Throwable) {
                                                CrashShieldHandler.handleThrowable(e, appCall)
                                            }
                                        }
                                        if (!CrashShieldHandler.isObjectCrashing(appCall)) {
                                            try {
                                                requestCode = appCall.requestCode
                                            } catch (e: Throwable) {
                                                CrashShieldHandler.handleThrowable(e, appCall)
                                            }
                                        }
                                        hostActivity.startActivityForResult(intent, requestCode)
                                        appCall.setPending()
                                    }
                                    // onResult is wrapped here and registered only after the
                                    // dialog has been launched above.
                                    val resultCallback = ShareResultCallback(onResult)
                                    // Only a CallbackManagerImpl is accepted. Any other type
                                    // throws here, after the dialog has already been launched.
                                    if (callbackManager !is CallbackManagerImpl) {
                                        throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                                    }
                                    // The dialog keeps the first callback manager it was given. A
                                    // different manager only logs a warning and is not swapped in.
                                    val currentManager = dialog.callbackManager
                                    if (currentManager == null) {
                                        dialog.callbackManager = callbackManager
                                    } else if (currentManager !== callbackManager) {
                                        Log.w(
                                            "FacebookDialog",
                                            "You're registering a callback on a Facebook dialog with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx."
                                        )
                                    }
                                    // Registration happens in the same click handler that launched
                                    // the dialog, so it runs before the main thread can deliver
                                    // any result.
                                    dialog.registerCallbackImpl(callbackManager, resultCallback)
                                }
                                model.trackSharing("Facebook")
                            }
                        }
                    }
                }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as NotificationSettingsActivity

                self.onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as TrackingConsentActivity

                // Stores consent with three true flags and the current time passed twice. The time
                // is read separately for each argument, so the two values can differ slightly.
                self.viewModel.consentSettings.setValue(
                    ConsentSettings(
                        true, true, true, System.currentTimeMillis(), System.currentTimeMillis()
                    )
                )

                // Syncing depends on shouldSync, while updateTracking, the opt-in event and
                // proceed run on every click, in that order.
                if (self.viewModel.shouldSync()) self.viewModel.syncConsent()
                self.updateTracking()
                EventTracker.instance.logEventWithValue(
                    AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Everything"
                )
                self.proceed()
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as Dialog

                self.dismiss()
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as AutoRefundActivity

                // ActionClickListener's mode 7 requests the original payment; this mode sends
                // REFUSE_REFUND instead.
                self.requestRefund(RefundType.REFUSE_REFUND)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as InviteFriendsActivity

                self.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Every mode above 8 lands here. The sheet is dismissed before its story action
                // runs.
                @Suppress("UNCHECKED_CAST")
                val self = target as PurchaseShareSheet

                self.dismiss()
                self.onStoryClick.run()
            }
        }
    }
}
