/*
 * Shows the details screen for a single manufacturer item and hosts its checkout. onCreate
 * inflates the layout, hands each view-model LiveData to its own binder or observer object, and
 * asks the view model to load the item. Payment results arrive here because the activity
 * implements the provider listener interfaces. Each result is forwarded to the CheckoutFragment
 * stored under the tag "EmbeddedPaymentFragment", and dropped if no fragment holds that tag. FAQ
 * sections live in sections, with seen, unfolded and clicked strings gathered in lists that
 * trackFaqEvents reports when the user navigates back.
 */
package com.app.tgtg.activities.main.fragments.manufacturers

import app.analytics.AnalyticsEvent
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import app.checkout.ItemActionListener
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.manufacturer.ItemDetailsFaqItem
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.GooglePayListener
import com.braintreepayments.api.ThreeDSecureListener
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.VenmoListener
import com.braintreepayments.api.PaymentMethodNonce
import app.binding.ItemDetailsBaseBinding
import app.binding.SectionBinding
import activity.BaseHiltActivity as BaseActivity
import app.manufacturer.ui.FaqScrollListener
import app.manufacturer.ui.ItemDetailsBinder
import itemdetails.ItemErrorObserver
import itemdetails.ItemRouteObserver
import itemdetails.ItemStatusObserver
import app.manufacturer.ui.MenuBarUpdater
import app.manufacturer.ui.SeenFaqItemCoroutine
import kotlinx.coroutines.launch
import app.itemview.callbacks.ClickHandler
import app.rx.ConsumerWrapper
import app.ui.callbacks2.CheckoutFragment
import payment.ClickDispatcher
import app.ui.callbacks2.EmbeddedCheckoutFragment
import app.ui.callbacks2.MultiCaseClickListener
import app.prefs.PrefsStore
import app.ui.ErrorDialog
import app.ui.LoadingPopup
import app.ui.WaitForThirdPartyDialog
import app.auth3.ActivityLauncher
import app.auth3.NetworkUtils
import logging.Logger

class ManufacturerItemDetailsActivity : BaseActivity(), ErrorDialog.Listener, WaitForThirdPartyDialog.ResultListener,
    ItemActionListener, GooglePayListener, VenmoListener, ThreeDSecureListener {

    companion object {

        const val INITIAL_VALUE = 0

        // Sums the section's offsets up to the scroll container and checks whether
        // the visible part of the scroll view reaches far enough into the section.
        @JvmStatic
        fun isSectionVisible(activity: ManufacturerItemDetailsActivity, i: Int): Boolean {

            // Filled with the visible part of the scroll view in its own local coordinates, so
            // bottom is compared against offsets measured inside the scrolled content.
            val scrollBounds = Rect()
            activity.binding.itemViewScrollView.getLocalVisibleRect(scrollBounds)

            var yTarget = 0f
            var hParent: View = activity.sections[i].subtitleText

            var deep = 0
            // Walks up from the subtitle, adding each view's y within its parent, until the
            // NestedScrollView is reached. The 10-level cap bounds the walk, so a deeper tree
            // gives a partial sum. The cast expects every ancestor below the scroll view to be a
            // View.
            while (deep < 10 && hParent !is NestedScrollView) {
                yTarget += hParent.y
                hParent = hParent.parent as View
                deep++
            }

            yTarget += activity.sections[i].root.height

            // Example: subtitle 1000 px down, section height 400, navBarHeight 120, i = 2. yTarget
            // is 1400, and the threshold is 1400 − 320 + 120 + 12 = 1212. So a section counts as
            // visible once 20% of its height, plus the nav bar and a 6 px-per-index margin, lies
            // above the visible bottom.
            if (scrollBounds.bottom > yTarget - activity.sections[i].root.height * 0.80 + activity.navBarHeight + i * 6) {
                return true
            }

            return false
        }
    }

    /**
     * Set in onCreate; isSectionVisible and the other members read it, so they must not run before
     * onCreate.
     */
    lateinit var binding: ItemDetailsBaseBinding
    val viewModel: ItemViewViewModel by viewModels()
    /**
     * Indexed by position in isSectionVisible and collapseSection; loadFaqItems compares
     * currentFaqIndex against its last index.
     */
    val sections = ArrayList<SectionBinding>()
    /**
     * These three lists are sent as-is by trackFaqEvents, and ArrayList keeps any duplicates added
     * to them.
     */
    val unfoldedFaqs = ArrayList<String>()
    val seenFaqs = ArrayList<String>()
    val clickedFaqLinks = ArrayList<String>()
    internal var faqScrollListener: FaqScrollListener? = null
    internal var loadingPopup: LoadingPopup? = null
    /**
     * −1 means no FAQ position handled yet, so loadFaqItems starts its loop at 0.
     */
    var currentFaqIndex = -1
    /**
     * Positions listed here are skipped by loadFaqItems.
     */
    val queuedFaqIndices = ArrayList<Int>()
    /**
     * Set by loadFaqItems once currentFaqIndex has reached the last section.
     */
    var faqsExhausted = false

    // Height of the navigation bar: real display height minus usable display height.
    private val navBarHeight by lazy {

        // One Point is reused for both sizes: the real height is copied into rh before getSize
        // overwrites it. For example, 2400 real and 2280 usable gives 120, and with no navigation
        // bar the result is 0.
        val p = Point()

        windowManager.defaultDisplay.getRealSize(p)

        val rh = p.y

        windowManager.defaultDisplay.getSize(p)

        rh - p.y
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Hardware acceleration is requested only above API 25.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {

            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }

        binding = ItemDetailsBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered here and removed in onDestroy, so back presses go to backPressedCallback for
        // the activity's lifetime.
        onBackPressedDispatcher.addCallback(backPressedCallback)

        val showCheckout: Boolean = intent.getBooleanExtra("resumePaymentFlow", false)

        viewModel.item.observe(this, Observer(ItemDetailsBinder(this)))
        viewModel.isLoading.observe(this, Observer(ItemStatusObserver(this)))
        viewModel.isInvalid.observe(this, Observer(ItemRouteObserver(this)))
        viewModel.isEmpty.observe(this, Observer(ItemErrorObserver(this)))

        binding.ibBack.setOnClickListener(MultiCaseClickListener(3, this))
        binding.ibShare.setOnClickListener(ClickDispatcher(4, this))
        binding.btnPositive.setOnClickListener(ClickHandler(5, this))
        viewModel.loadItem()

        // The savedInstanceState check keeps the checkout from being shown a second time on
        // recreation, when the FragmentManager already restores the dialog it showed before.
        if (showCheckout && savedInstanceState == null) {

            val data = PrefsStore.getResumePaymentData()
            // The item id comes from the view model's saved state under "item_id" and may be null.
            CheckoutFragment.Factory.newInstance(data.orderId, data.paymentMethod, data.paymentProvider, data.paymentPayload, data.redirectUrl, viewModel.savedStateHandle.get<String>("item_id"))
                .show(supportFragmentManager, "EmbeddedPaymentFragment")
        }

        // Scroll-state emissions from marginEmmitter reach a MenuBarUpdater through
        // ConsumerWrapper; the wrapper is passed to addDisposable.
        val scrollStateChunker = marginEmmitter
        val menuBarUpdater = MenuBarUpdater(this)
        val scrollStateObserver = ConsumerWrapper(menuBarUpdater)
        scrollStateChunker.subscribe(scrollStateObserver)
        addDisposable(scrollStateObserver)

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // statusBarColor to apply. Light status bar appearance then draws dark icons over the
        // translucent white bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ResourcesCompat.getColor(resources, R.color.color_transparent_white_70, null)

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    override fun onResult(result: String) {

        // Refreshes the item 500 ms later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ viewModel.refresh() }, 500L)
    }

    override fun onDestroy() {

        super.onDestroy()
        // Clears the stored resume-payment data that onCreate reads when resumePaymentFlow is set.
        PrefsStore.setResumePaymentData(null)
        backPressedCallback.remove()
    }

    override fun onItemSelected(item: Item, itemId: String) {

        // Each of these three checkout variants is shown under the tag "CHECKOUT" with the same
        // return URL string.
        EmbeddedCheckoutFragment.Factory.newNoProviderInstance(item, itemId, "adyencheckout://com.app.tgtg.manufacture")
            .show(supportFragmentManager, "CHECKOUT")
    }

    override fun onItemUpdated(item: Item, itemId: String, startPayment: Boolean) {

        EmbeddedCheckoutFragment.Factory.newCancelInstance(item, itemId, "adyencheckout://com.app.tgtg.manufacture", startPayment)
            .show(supportFragmentManager, "CHECKOUT")
    }

    override fun onItemRemoved(item: Item, itemId: String) {

        EmbeddedCheckoutFragment.Factory.newUserAbortedInstance(item, itemId, "adyencheckout://com.app.tgtg.manufacture")
            .show(supportFragmentManager, "CHECKOUT")
    }

    fun onDismissPayment() {

        // The safe cast yields null when nothing holds the tag, and dismiss runs only while the
        // fragment is added.
        val fragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        if (fragment?.isAdded == true) {

            fragment.dismiss()
        }
    }

    override fun onThreeDSecureFailure(error: Exception) {

        // In this provider callback and the ones below, a result with no fragment under the tag is
        // dropped. A fragment of another type under that tag would make the cast throw.
        supportFragmentManager
            .findFragmentByTag("EmbeddedPaymentFragment")
            ?.let { it as CheckoutFragment }
            ?.handleThreeDSecureResult(null, error)
    }

    override fun onThreeDSecureSuccess(threeDSecureResult: ThreeDSecureResult) {

        // Success passes the result with a null error, and failure does the reverse, so one
        // argument is always null.
        supportFragmentManager
            .findFragmentByTag("EmbeddedPaymentFragment")
            ?.let { it as CheckoutFragment }
            ?.handleThreeDSecureResult(threeDSecureResult, null)
    }

    override fun onGooglePayFailure(error: Exception) {

        supportFragmentManager
            .findFragmentByTag("EmbeddedPaymentFragment")
            ?.let { it as CheckoutFragment }
            ?.handlePaymentMethodNonce(null, error)
    }

    override fun onGooglePaySuccess(paymentMethodNonce: PaymentMethodNonce) {

        supportFragmentManager
            .findFragmentByTag("EmbeddedPaymentFragment")
            ?.let { it as CheckoutFragment }
            ?.handlePaymentMethodNonce(paymentMethodNonce, null)
    }

    override fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) {

        supportFragmentManager
            .findFragmentByTag("EmbeddedPaymentFragment")
            ?.let { it as CheckoutFragment }
            ?.deliverVenmo(venmoAccountNonce, null)
    }

    override fun onVenmoFailure(error: Exception) {

        supportFragmentManager
            .findFragmentByTag("EmbeddedPaymentFragment")
            ?.let { it as CheckoutFragment }
            ?.deliverVenmo(null, error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code is forwarded to the checkout fragment; other results go only to
        // super.
        if (requestCode == 1245) {

            supportFragmentManager
                .findFragmentByTag("EmbeddedPaymentFragment")
                ?.let { it as CheckoutFragment }
                ?.handleActivityResult(resultCode, data)
        }
    }

    override fun onResume() {

        super.onResume()
        // Checked on every resume, so returning to the screen reloads the item only when the view
        // model has flagged it.
        if (viewModel.needsRefresh) viewModel.refresh()
    }

    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)

        // An intent carrying item_id replaces this screen with a fresh instance for that item. Any
        // other intent is passed as a redirect to the checkout fragment's redirect component, if
        // both exist.
        if (intent?.hasExtra("item_id") == true) {

            finish()
            startActivity(intent)
            overridePendingTransition(
                R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left
            )

        } else if (intent != null) {

            supportFragmentManager
                .findFragmentByTag("EmbeddedPaymentFragment")
                ?.let { it as CheckoutFragment }
                ?.redirectComponent
                ?.value
                ?.handleIntent(intent)
        }
    }

    /**
     * Enabled from construction, so it takes every back press while registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {

            Logger.d("handleOnBackPressed()")

            // FAQ analytics are sent before either exit path below.
            trackFaqEvents()

            // As the root of its task, back leads to the discover destination with a cleared back
            // stack instead of just finishing.
            if (isTaskRoot) {

                val launcher = ActivityLauncher(this@ManufacturerItemDetailsActivity)
                launcher.setDestination(ActivityLauncher.Destination.DISCOVER)
                launcher.clearBackStack = true
                launcher.launch()

            } else {

                finish()
            }

            overridePendingTransition(
                R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right
            )
        }
    }

    /** The pre-purchase popup is over once the checkout opens. */
    fun prepareCheckout() {
        viewModel.prePurchasePopupActive = false
    }

    fun trackFaqEvents() {

        Logger.d("FaqItemsSeen():   $seenFaqs")

        // Each of the three events carries its accumulated list plus the item id, which is null if
        // the item has not loaded yet.
        viewModel.trackEvent(
            AnalyticsEvent.ACTION_SEE_ITEM_FAQ,
            mapOf(
                Pair("Seen", seenFaqs),
                Pair("Item_Id", viewModel.item.value?.information?.itemId),
            )
        )

        Logger.d("triggerFaqItemsUnfoldedEvent():    $unfoldedFaqs")

        viewModel.trackEvent(
            AnalyticsEvent.ACTION_UNFOLD_ITEM_FAQ,
            mapOf(
                Pair("Unfolded", unfoldedFaqs),
                Pair("Item_Id", viewModel.item.value?.information?.itemId),
            )
        )

        Logger.d("triggerFaqClickLinkEvent():    $clickedFaqLinks")

        viewModel.trackEvent(
            AnalyticsEvent.ACTION_CLICK_FAQ_LINK,
            mapOf(
                Pair("Clicked", clickedFaqLinks),
                Pair("Item_Id", viewModel.item.value?.information?.itemId),
            )
        )
    }

    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()
        // Dismisses any loading popup when the window detaches so it does not outlive the
        // activity's window.
        loadingPopup?.dismiss()
    }

    fun loadFaqItems(faqItems: List<ItemDetailsFaqItem>?) {

        // faqItems must be non-null whenever this branch runs, or the !! throws. The loop runs to
        // faqItems.size, not sections.size. Example: currentFaqIndex −1, three sections, three
        // items, queued [0] launches coroutines for positions 1 and 2.
        if (currentFaqIndex < sections.size - 1) {

            for (faqPosition in currentFaqIndex + 1 until faqItems!!.size) {

                if (!queuedFaqIndices.contains(faqPosition)) {

                    // Each unqueued position gets its own coroutine; this method never adds
                    // positions to queuedFaqIndices itself.
                    launch(block = SeenFaqItemCoroutine(faqItems, faqPosition, this))
                }
            }

        } else {

            // Reached once currentFaqIndex is at or past the last section index.
            faqsExhausted = true
        }
    }

    fun collapseSection(position: Int) {

        with(sections[position]) {

            // The padding is 16 dp on every side, converted to pixels.
            rightLayout.setPadding(NetworkUtils.dpToPx(16), NetworkUtils.dpToPx(16), NetworkUtils.dpToPx(16), NetworkUtils.dpToPx(16))
            // Hides the section's content and left layout; the down chevron then marks the section
            // as collapsed.
            container.visibility = View.GONE
            leftLayout.visibility = View.GONE

            icon.setImageDrawable(ResourcesCompat.getDrawable(
                resources, R.drawable.system_icon_chevron_down_primary_30, null
            ))
        }
    }
}
