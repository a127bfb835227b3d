/*
 * Handles clicks for many screens through one listener: the type code picks a branch, and that
 * branch casts target to its screen class and runs an action there. A type and target that do not
 * match fail with ClassCastException at click time, not at construction. Actions include going
 * back, paging forward, opening dialogs, tracking analytics and opening a web page. One branch
 * logs a tap before passing the click on to a button's own listener.
 */
package app.ui.callbacks2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.o_2
import app.analytics.AnalyticsEvent
import app.cookies.CookiesDetailDialogFragment
import app.cookies.CookiesDialogFragment
import app.details.CookieDetailSection
import app.details.CookieDetails
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import net.jalvovia.ArrayUtils
import onboarding.OnboardingFragment
import app.pointer.PointerFragment
import app.sheet.ActionSheet
import app.social.LoggingButton
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import app.auth3.NetworkUtils
import app.settings.AppSettingsManager
import app.text.ViewTextHelper
import app.ui.ErrorDialog
import app.ui.FeedbackBottomSheet
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginViewModel
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.VoucherClaimedActivity
import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity
import com.app.tgtg.model.remote.feedback.FeedbackRating

/**
 * OnClickListener shared by several screens; [type] selects which [target] is handled:
 *  - 0: [EmbeddedCheckoutFragment], 1: [CookiesDialogFragment], 2: [OnboardingFragment]
 *  - 3: [ManufacturerItemDetailsActivity], 4: [ManufacturerAboutActivity], 5: [VoucherClaimedActivity]
 *  - 6: [PointerFragment], 7: [TelvaRexActivity], 8: [ErrorDialog], 9: [FeedbackBottomSheet]
 *  - 10: [LoggingButton], else: [ActionSheet]
 */
class MultiCaseClickListener(
    private val type: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val n = target as EmbeddedCheckoutFragment
                // Clicking sends the embedded checkout back to step 1, the same step the
                // order-error observer returns it to.
                n.goToStep(1)
            }
            1 -> {
                val fragment = target as CookiesDialogFragment
                // Builds the marketing cookie details with two sections, which are then passed to
                // a new detail dialog.
                val marketingCookiesDetails = CookieDetails(
                    "MARKETING",
                    R.string.privacy_tracking_consent_marketing_header,
                    R.string.privacy_tracking_consent_marketing_detail_description,
                    ArrayUtils.toList(
                        arrayOf<CookieDetailSection>(
                            o_2.H(),
                            o_2.I(),
                        ),
                    ),
                )
                // The details travel as a Parcelable under the "Details" key, and the dialog is
                // shown on the cookies dialog's child fragment manager.
                val bundle = Bundle()
                bundle.putParcelable("Details", marketingCookiesDetails)
                val cookiesDetailFragment = CookiesDetailDialogFragment()
                cookiesDetailFragment.arguments = bundle
                cookiesDetailFragment.show(fragment.childFragmentManager, "Cookies Detail Fragment")
            }
            2 -> {
                val h = target as OnboardingFragment
                // The skip is tracked with the current page source before the login view model is
                // told, and the hosting activity is then finished so onboarding closes.
                h.eventTrackingManager.trackAction(AnalyticsEvent.ACTION_SKIP_ONBOARDING, "Source", h.getCurrentPageSource())
                h.loginViewModel.onSkipOnboarding()
                h.requireActivity().finish()
            }
            3 -> {
                val activity = target as ManufacturerItemDetailsActivity
                // The pending-dismiss flag is set to false before the back press is dispatched, so
                // it already reads false while back handling runs.
                activity.viewModel.pendingDismiss.value = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
            4 -> {
                val activity = target as ManufacturerAboutActivity
                val tabPager = activity.binding!!.pager
                // Moves the pager one page forward, for example from page 0 to page 1. binding
                // must be non-null here.
                tabPager.currentItem = tabPager.currentItem + 1
            }
            5 -> {
                val activity = target as VoucherClaimedActivity
                // The terms tap is tracked even when offline.
                activity.viewModel.analyticsTracker.trackEvent(AnalyticsEvent.ACTION_SEE_C2C_TERMS)
                // The referral terms page opens only when a network is available, using the terms
                // URL from the app settings.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    ViewTextHelper.openWebPage(
                        activity,
                        "termsAndConditionsUserReferral",
                        AppSettingsManager.instance.getAppSettings().userReferralTermsUrl,
                        R.string.invite_friends_see_full_terms,
                        true,
                    )
                } else {
                    // When offline, a short toast asks the user to try again instead of opening
                    // the page.
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            6 -> {
                val f = target as PointerFragment
                // Hands the fragment's own item to its callback and ignores the clicked view.
                f.callback.accept(f.item)
            }
            7 -> {
                val activity = target as TelvaRexActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            8 -> {
                val n = target as ErrorDialog
                // Does nothing when the error dialog has no dialog instance.
                if (n.dialog != null) {
                    val dialog = n.dialog
                    dialog!!.dismiss()
                }
            }
            // This branch ignores the view and always passes the HAPPY rating.
            9 -> (target as FeedbackBottomSheet).updateRating(FeedbackRating.HAPPY)
            10 -> { // Logs the tap, then forwards the click to the button's listener.
                val button = target as LoggingButton
                // When the crash shield flags the LoggingButton class, the tap is neither logged
                // nor forwarded. A throwable from the outer block goes to the shield for the class
                // and is not rethrown.
                if (!CrashShieldHandler.isObjectCrashing(LoggingButton::class.java)) {
                    try {
                        val context = button.context
                        // A failure while logging is reported for this button only, and forwarding
                        // below still runs.
                        if (!CrashShieldHandler.isObjectCrashing(button)) {
                            try {
                                val logger = InternalAppEventsLogger(context, null)
                                val eventName = button.tapEventName
                                FacebookSdk
                                // The tap event is logged with no parameters, and only when
                                // automatic app-event logging is enabled in the SDK.
                                if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                    logger.logEvent(eventName, null)
                                }
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, button)
                            }
                        }
                        // The fallback listener gets the click only when no primary listener is
                        // set, so at most one of them runs.
                        val primary = button.primaryClickListener
                        if (primary != null) {
                            primary.onClick(view)
                        } else {
                            val fallback = button.fallbackClickListener
                            fallback?.onClick(view)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, LoggingButton::class.java)
                    }
                }
            }
            else -> {
                val sheet = target as ActionSheet
                // Every type other than 0 through 10 lands here, so target must be an ActionSheet.
                sheet.onButtonClicked()
            }
        }
    }
}
