/*
 * Shows the confirmation screen after a voucher is claimed. It binds the inflated layout by hand,
 * fills a details text with the voucher's formatted maximum item price, logs a screen event and
 * hands click handling to external listener classes. The visibility of the newsletter-related
 * button depends on the user's newsletter preference and the system notification setting, and is
 * computed once in onCreate and again on every resume. A back-press callback reads the onboarding
 * flag from the view model's saved state and chooses how to relaunch.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers

import app.analytics.AnalyticsEvent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.PriceDistanceFormat
import activity.BaseHiltActivity as BaseActivity
import app.ui.callbacks2.MultiCaseClickListener
import com.adyen.checkout.card.f_2
import com.adyen.checkout.card.g
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import app.auth3.ActivityLauncher

import app.auth3.NetworkUtils
import app.binding.OptInBinding

class VoucherClaimedActivity : BaseActivity() {
    /**
     * Assigned only in onCreate, after every required view has been found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OptInBinding
    val viewModel: VoucherClaimedViewModel by viewModels()
    /**
     * The callback is enabled from construction, so while registered it consumes every back press
     * and the default back behaviour never runs. It is registered without a lifecycle owner, which
     * is why onDestroy removes it explicitly.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A missing or null flag counts as not onboarding, so a screen opened without this
            // entry takes the else branch.
            val isOnboarding = viewModel.savedStateHandle.get<Boolean>("IS_ONBOARDING")
            if (isOnboarding ?: false) {
                val activityLauncher = ActivityLauncher(this@VoucherClaimedActivity)
                // On the onboarding path the launcher is told to force the discover screen.
                activityLauncher.action = ActivityLauncher.Action.FORCE_SHOW_DISCOVER
                activityLauncher.forceShow = true
                activityLauncher.launch()
            } else {
                // Outside onboarding the launcher starts with its back stack cleared instead.
                ActivityLauncher(this@VoucherClaimedActivity).apply { clearBackStack = true }.launch()
            }
        }
    }

    /**
     * Hides the positive button only when both conditions hold: the user wants the newsletter and
     * notifications are enabled for the app. For example, wantsNewsletter true with notifications
     * off falls through and leaves the button visible, and so does wantsNewsletter false.
     */
    fun updateNewsletterVisibility() {
        if (viewModel.userRepository.getUserData().wantsNewsletter) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                binding.positiveButton.visibility = View.INVISIBLE
                return
            }
        }
        // Reached whenever either condition fails.
        binding.positiveButton.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is later cast to ConstraintLayout and set as the
        // content view.
        val viewInflate = layoutInflater.inflate(R.layout.activity_voucher_claimed, null, false)
        // Binds the inflated layout; the id of the first missing view ends up in the exception below.
        var i = R.id.btnContinue
        val button = ViewBindings.findChildViewById(viewInflate, R.id.btnContinue) as Button?
        if (button != null) {
            i = R.id.btnRemindMe
            val button2 = ViewBindings.findChildViewById(viewInflate, R.id.btnRemindMe) as Button?
            if (button2 != null) {
                i = R.id.cvInviteFriendsContent
                // This view must be present for binding to succeed, but it is not passed into the
                // binding.
                if (ViewBindings.findChildViewById(viewInflate, R.id.cvInviteFriendsContent) as ConstraintLayout? != null) {
                    i = R.id.ivClock
                    val imageView = ViewBindings.findChildViewById(viewInflate, R.id.ivClock) as ImageView?
                    if (imageView != null) {
                        i = R.id.ivPartyPopper
                        val lottieAnimationView = ViewBindings.findChildViewById(viewInflate, R.id.ivPartyPopper) as LottieAnimationView?
                        if (lottieAnimationView != null) {
                            i = R.id.llVoucherExpireDetails
                            val linearLayout = ViewBindings.findChildViewById(viewInflate, R.id.llVoucherExpireDetails) as LinearLayout?
                            if (linearLayout != null) {
                                i = R.id.tvDetails
                                val textView = ViewBindings.findChildViewById(viewInflate, R.id.tvDetails) as TextView?
                                if (textView != null) {
                                    i = R.id.tvHeader
                                    val textView2 = ViewBindings.findChildViewById(viewInflate, R.id.tvHeader) as TextView?
                                    if (textView2 != null) {
                                        i = R.id.tvSeeTerms
                                        val textView3 = ViewBindings.findChildViewById(viewInflate, R.id.tvSeeTerms) as TextView?
                                        if (textView3 != null) {
                                            i = R.id.tvVoucherExpireDetails
                                            val textView4 = ViewBindings.findChildViewById(viewInflate, R.id.tvVoucherExpireDetails) as TextView?
                                            if (textView4 != null) {
                                                // The cast assumes the layout root is a
                                                // ConstraintLayout; any other root type would throw
                                                // ClassCastException.
                                                val constraintLayout2 = viewInflate as ConstraintLayout
                                                binding = OptInBinding(constraintLayout2, button, button2, imageView, lottieAnimationView, linearLayout, textView, textView2, textView3, textView4)
                                                setContentView(constraintLayout2)
                                                NetworkUtils.setStatusBarColor(window, this, R.color.neutral_10)
                                                onBackPressedDispatcher.addCallback(backPressedCallback)
                                                binding.negativeButton.setOnClickListener(f_2(6, this))
                                                binding.positiveButton.setOnClickListener(g(7, this))
                                                binding.guideline.setOnClickListener(MultiCaseClickListener(5, this))
                                                // The details string is used as a format pattern
                                                // that receives the formatted maximum item price.
                                                val string2 = getString(R.string.voucher_claimed_details)
                                                // If the saved state holds no "voucher" entry,
                                                // voucherDetails is null and null is passed on to
                                                // formatPrice.
                                                val voucherDetails = viewModel.savedStateHandle.get<VoucherDetails>("voucher")
                                                val stringFormat = String.format(string2, PriceDistanceFormat.formatPrice(voucherDetails?.maxItemPrice, 1))
                                                binding.titleView.text = stringFormat
                                                // This is the first visibility pass; onResume
                                                // repeats it.
                                                updateNewsletterVisibility()
                                                viewModel.analyticsTracker.logEvent(AnalyticsEvent.SCREEN_VOUCHER_CLAIMED)
                                                onContentReady()
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. At that point i holds the id of that view, so
        // a missing tvHeader, for example, reports the resource name of tvHeader.
        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(i))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because the callback was added without a lifecycle owner and would otherwise stay
        // registered with the dispatcher.
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks on each return to the foreground, so a notification setting changed elsewhere
        // is reflected without recreating the screen.
        updateNewsletterVisibility()
    }

    companion object {
        const val NO_REQUEST = 0
    }
}
