/*
 * Shows one donation item and starts its checkout, forwarding payment results to a checkout
 * fragment. onCreate must set donationViewModel.donation first, either from the intent or by a
 * blocking fetch, because the views and the checkout button read it afterwards. The button and the
 * ItemActionListener callbacks show an EmbeddedCheckoutFragment under the tag "CHECKOUT". Activity
 * results, Google Pay, Venmo, 3-D Secure results and new intents go to the CheckoutFragment tagged
 * "EmbeddedPaymentFragment", which this file shows only when resuming a payment. When no fragment
 * has that tag, each of these is dropped.
 */
package com.app.tgtg.activities.donations

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import activity.BaseHiltActivity as BaseActivity
import app.ui.callbacks2.CheckoutFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.braintreepayments.api.GooglePayListener
import com.braintreepayments.api.PaymentMethodNonce
import com.braintreepayments.api.ThreeDSecureListener
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.VenmoListener
import app.ui.ErrorDialog
import app.ui.WaitForThirdPartyDialog
import app.views.onClick
import kotlinx.android.synthetic.main.donation_view.*
import app.checkout.ItemActionListener
import app.prefs.PrefsStore
import app.auth3.ActivityLauncher
import utils.SimpleAnimationListener
import utils.applyTopInset
import app.util.loadImage

class DonationActivity : BaseActivity(),
    ErrorDialog.Listener,
    WaitForThirdPartyDialog.ResultListener,
    ItemActionListener,
    GooglePayListener,
    VenmoListener,
    ThreeDSecureListener {

    /**
     * Created through viewModels(), so the same instance and its loaded donation survive
     * configuration changes of this activity.
     */
    private val donationViewModel: DonationViewModel by viewModels()

    /**
     * Enabled from the start, so it handles every back press, including those sent through the
     * dispatcher by ibBack and onResult.
     */
    private val onBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isTaskRoot) {
                finish()
            } else {
                // As the task root, finishing would leave nothing behind, so it launches DISCOVER
                // with the back stack cleared instead.
                ActivityLauncher(this@DonationActivity).apply {
                    destination = ActivityLauncher.Destination.DISCOVER
                    clearBackStack = true
                }.launch()
            }
            // Applied in both branches, so the slide animation plays whether the screen finishes
            // or launches DISCOVER.
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_PAYMENT -> {
                // Only REQUEST_CODE_PAYMENT is handled, and only when a CheckoutFragment with that
                // tag exists; any other result is ignored.
                val checkoutFragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?

                checkoutFragment?.handleActivityResult(resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.donation_view)
        onBackPressedDispatcher.addCallback(onBackCallback)

        // A passed Item is used as is. Otherwise it is fetched by id, blocking, before the views
        // below read it. With neither extra, or when the fetch fails, the screen closes.
        if (intent.hasExtra("donation")) {
            donationViewModel.donation = intent.getParcelableExtra<Item>("donation")!!
        } else {
            // Because of short-circuiting, loadDonation runs only when "itemId" is present, and it
            // blocks the main thread until the fetch ends.
            if (!intent.hasExtra("itemId") || !donationViewModel.loadDonation(intent.getStringExtra("itemId")!!)) {
                Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                // The return keeps the code below from reading the unset lateinit donation, which
                // would throw.
                finishAfterTransition()
                return
            }
        }
        val resumePayment = intent.getBooleanExtra("resumePaymentFlow", false)

        ibBack.onClick {
            onBackPressedDispatcher.onBackPressed()
        }


        btnPositive.onClick {
            // Opens the checkout for the loaded donation, with the fixed event id "donation" and
            // this screen's redirect URL.
            EmbeddedCheckoutFragment.Factory.newFillerInstance(donationViewModel.donation, EVENT_ID_REUSE, REDIRECT_URL, null)
                .show(supportFragmentManager, "CHECKOUT")
        }

        // Only on first creation; after recreation the fragment manager restores the shown dialog,
        // so this avoids showing a second copy.
        if (resumePayment && savedInstanceState == null) {
            val data = PrefsStore.getResumePaymentData()

            CheckoutFragment.newInstance(data.orderId, data.paymentMethod, data.paymentProvider, data.paymentPayload, data.redirectUrl, data.itemId)
                .show(supportFragmentManager, "EmbeddedPaymentFragment")
        }

        val imgUrl = donationViewModel.donation.information.logoPicture.currentUrl

        loadImage(imgUrl, donationLogo)

        // Throws if the store name is null, and the same holds for the description below.
        donationTitle.text = donationViewModel.donation.store.storeNameAndBranch!!

        localDescription.text = donationViewModel.donation.information.description!!

        val view = bottomNav
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Global layout fires again on every relayout, so the listener removes itself
                // first and the animation runs once.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // The height is only known after layout, which is why this is read inside the
                // listener.
                val height = bottomNav.height

                // Create a TranslateAnimation
                val animation = TranslateAnimation(0f, 0f, (height * 1.5).toFloat(), 0f)
                animation.duration = 500

                // Show the bottom bar layout and its shadow from the animation callbacks
                animation.setAnimationListener(
                    SimpleAnimationListener(
                        { bottomNavLayout.visibility = View.VISIBLE },
                        { bottomNavShadow.visibility = View.VISIBLE }
                    )
                )

                val delay = 500
                // With a 500 ms delay and a 500 ms duration, the bar settles about one second
                // after the first layout.
                Handler().postDelayed({
                    bottomNav.startAnimation(animation)

                }, delay.toLong())

            }
        })

        // The top inset delta moves the back button and the title end down, and the bottom delta
        // is applied to btnPositive. The subscription is handed to addDisposable.
        marginEmitter
            .subscribe({ insets ->
                ibBackContainer.applyTopInset(insets.deltaTop)

                titleEnd.applyTopInset(insets.deltaTop)

                btnPositive.applyTopInset(insets.deltaBottom)

            })
            .also { addDisposable(it) }

        // Logged on every onCreate that gets this far, so it is skipped when the screen closes
        // early for a missing donation.
        EventTracker.instance.logEvent2(AnalyticsEvent.SCREEN_DONATION)
    }

    override fun onDestroy() {
        // Detaches the back callback from the dispatcher before the activity is torn down.
        onBackCallback.remove()
        super.onDestroy()
    }

    /**
     * Each ItemActionListener callback shows a different EmbeddedCheckoutFragment variant under
     * the same "CHECKOUT" tag, always with REDIRECT_URL.
     */
    override fun onItemSelected(cart: Item, eventId: String) {
        EmbeddedCheckoutFragment.Factory.newNoProviderInstance(cart, eventId, REDIRECT_URL)
            .show(supportFragmentManager, "CHECKOUT")
    }

    override fun onItemUpdated(cart: Item, eventId: String, preServer: Boolean) {
        EmbeddedCheckoutFragment.Factory.newCancelInstance(cart, eventId, REDIRECT_URL, preServer)
            .show(supportFragmentManager, "CHECKOUT")
    }

    override fun onItemRemoved(cart: Item, eventId: String) {
        EmbeddedCheckoutFragment.Factory.newUserAbortedInstance(cart, eventId, REDIRECT_URL)
            .show(supportFragmentManager, "CHECKOUT")
    }

    /**
     * The Google Pay nonce reaches the payment fragment only if one is shown; otherwise it is
     * lost.
     */
    override fun onGooglePaySuccess(paymentMethodNonce: PaymentMethodNonce) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)
            ?.deliverNonce(paymentMethodNonce)
    }

    override fun onThreeDSecureFailure(error: Exception) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)
            ?.deliverThreeDsResult(error = error)
    }

    override fun onThreeDSecureSuccess(threeDSecureResult: ThreeDSecureResult) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)
            ?.deliverThreeDsResult(threeDSecureResult)
    }

    override fun onVenmoFailure(error: Exception) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)
            ?.deliverVenmo(error = error)
    }

    override fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)
            ?.deliverVenmo(venmoAccountNonce)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent != null) {
            val checkoutFragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?

            if (checkoutFragment != null) {
                // The intent is passed on only when the fragment's redirectComponent holds a
                // value; otherwise it is ignored.
                checkoutFragment.redirectComponent.value?.handleIntent(intent)
            }
        }
    }

    fun onPaymentDismissed() {
        // Does nothing when no fragment has the tag; the cast assumes any fragment found there is
        // a CheckoutFragment.
        supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")?.let {
            (it as CheckoutFragment).dismiss()
        }
    }

    override fun onGooglePayFailure(error: Exception) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)
            ?.deliverNonce(error = error)
    }

    /**
     * The result string is not used; after 500 ms the screen goes back through the dispatcher, so
     * onBackCallback decides where to go.
     */
    override fun onResult(result: String) {
        Handler().postDelayed({
            onBackPressedDispatcher.onBackPressed()
        }, 500)
    }

    companion object {
        const val STATE_NONE = 0
        /**
         * Passed to every EmbeddedCheckoutFragment this activity shows.
         */
        private const val REDIRECT_URL = "adyencheckout://com.app.tgtg.donation"
        private const val EVENT_ID_REUSE = "donation"
        private const val REQUEST_CODE_PAYMENT: Int = 1245
    }
}
