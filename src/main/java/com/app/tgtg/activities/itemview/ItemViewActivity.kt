/*
 * Shows the detail screen for one item and hosts the checkout and payment flow started from it.
 * onCreate looks up every child view by ID, packs them into ItemDetailBinding, registers observers
 * on the view model's LiveData and only then asks the view model to load the item, so later UI
 * changes arrive through those observers. The public methods here, such as updateActionButton,
 * trackScreenEvent and the companion animations, take their data from the view model and the
 * binding. Every Google Pay, Venmo, 3-D Secure, activity-result and redirect callback is forwarded
 * to the CheckoutFragment registered under the tag "EmbeddedPaymentFragment", and does nothing
 * when no such fragment exists. The ItemActionListener callbacks instead show an
 * EmbeddedCheckoutFragment under the tag "CHECKOUT", which those lookups do not find.
 */
package com.app.tgtg.activities.itemview

import app.checkout.ItemActionListener
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.ClosePaymentSheetTask
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.ResourceLoader
import app.binding.ItemDetailBinding
import app.ui.callbacks.RoutingCallbackAdapter
import app.ui.callbacks2.CheckoutFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.adyen.checkout.qrcode.c_2
import com.adyen.checkout.redirect.RedirectComponent
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView
import com.app.tgtg.activities.itemview.modules.ItemInfoModuleView
import com.app.tgtg.activities.itemview.modules.ItemRatingModuleView
import com.app.tgtg.activities.itemview.modules.NearByStoresModuleViewExp
import com.app.tgtg.activities.itemview.modules.PackagingInfoModuleView
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.GooglePayListener
import com.braintreepayments.api.ThreeDSecureListener
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.VenmoListener
import com.braintreepayments.api.PaymentMethodNonce
import com.google.android.gms.common.api.Status
import app.itemview.callbacks.ActionClickListener
import app.itemview.callbacks.ClickHandler
import app.itemview.callbacks.ContextMenuActionListener
import app.itemview.callbacks.FavoriteResultObserver
import app.itemview.callbacks.ItemViewOverlayObserver
import itemview.ItemEventHandler
import itemview.ItemObserver
import itemview.ItemViewBaseActivity
import app.itemview.callbacks.ItemViewLayoutListener
import app.itemview.callbacks.NearByStoresObserver
import app.itemview.callbacks.ItemViewFavoriteObserver
import app.itemview.callbacks.StoreLoadErrorObserver
import itemview.TransitionCompletedHandler
import kotlinx.coroutines.launch
import payment.PaymentCallback
import app.prefs.PrefsStore
import app.ui.ErrorDialog
import app.ui.LoadingPopup
import app.ui.WaitForThirdPartyDialog
import app.auth3.ActivityLauncher
import utils.ItemStatusUtils
import app.itemview.callbacks.ItemViewTransitionListener
import app.auth3.PickupTimeUtils

class ItemViewActivity : ItemViewBaseActivity(),
    ErrorDialog.Listener,
    WaitForThirdPartyDialog.ResultListener,
    PaymentCallback,
    GooglePayListener,
    VenmoListener,
    ThreeDSecureListener,
    ItemActionListener {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and the same instance is
     * returned after a configuration change; item, favourite and tracking state all live there.
     */
    val viewModel: ItemViewViewModel by viewModels()
    /**
     * Assigned in onCreate before any observer or listener is registered, so every method that
     * reads binding must run only after onCreate.
     */
    lateinit var binding: ItemDetailBinding
    /**
     * Not assigned in this class; if nothing else sets it before onItemRemoved or onActivityResult
     * runs, reading it throws UninitializedPropertyAccessException.
     */
    lateinit var trackingManager: EventTracker
    /**
     * Stays null until something assigns it; onDetachedFromWindow hides it through a safe call, so
     * a null popup is simply skipped.
     */
    var loadingPopup: LoadingPopup? = null

    /**
     * Registered with enabled set to true, so it takes over every back press while the activity is
     * alive.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When other activities sit below this one in the task, finishing is enough to return
            // to them; when this is the task root, finishing alone would leave the app, so the
            // discover screen is opened first and this activity finishes after that launch.
            if (!isTaskRoot) {
                this@ItemViewActivity.finish()
            } else {
                ActivityLauncher(this@ItemViewActivity).apply {
                    setDestination(ActivityLauncher.Destination.DISCOVER)
                    finishAfterLaunch = true
                    launch()
                }
            }
            // Runs on both branches, so a back press always plays the left-to-right slide rather
            // than the default transition.
            this@ItemViewActivity.overridePendingTransition(
                R.anim.slide_in_from_left_to_right,
                R.anim.slide_out_from_left_to_right
            )
        }
    }

    override fun onThreeDSecureFailure(error: Exception) {
        // The cast is nullable, so a missing fragment, for example one already dismissed, turns
        // the whole call into a no-op.
        val fragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        fragment?.handleThreeDSecureResult(error = error)
    }

    override fun onItemSelected(item: Item, enterFrom: String) {
        // Shown under the tag "CHECKOUT", so the payment callbacks below, which look up
        // "EmbeddedPaymentFragment", never reach this instance.
        EmbeddedCheckoutFragment.Factory.newNoProviderInstance(
            item,
            enterFrom,
            "adyencheckout://com.app.tgtg.itemview"
        ).show(
            supportFragmentManager,
            "CHECKOUT"
        )
    }

    override fun onGooglePaySuccess(paymentMethodNonce: PaymentMethodNonce) {
        val checkoutFragment =
            supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        checkoutFragment?.handlePaymentMethodNonce(paymentMethodNonce = paymentMethodNonce)
    }

    /**
     * Called from outside the onCreate setup, and it replaces the click listener that onCreate
     * installed on the action button.
     */
    fun updateActionButton() {
        // Throws if no item has been loaded yet, so call this only after the item LiveData holds a
        // value. Only an item with bags left can be reserved: its button opens the checkout.
        val itemValue = viewModel.item.value!!
        val status = ItemStatusUtils.getStatusText(this@ItemViewActivity, itemValue, true)
        val available = itemValue.itemsAvailable > 0
        with(binding.actionButton) {
            text = status
            isEnabled = available
            // Passing null removes any earlier handler, so when itemsAvailable is 0 the disabled
            // button has no listener at all; when it is 3 the button is enabled and gets a fresh
            // listener.
            setOnClickListener(if (available) c_2(3, this@ItemViewActivity) else null)
        }
    }

    fun onFavoriteClicked() {
        // Returns before launching any coroutine when the item has not loaded yet, so a tap during
        // loading is dropped rather than queued.
        val itemValue = viewModel.item.value ?: return
        // Launched in lifecycleScope, so the favourite request is cancelled together with the
        // scope when the activity is destroyed.
        this@ItemViewActivity.lifecycleScope.launch {
            viewModel.addFavorite(itemValue)
        }
    }

    /**
     * Builds the need-to-know analytics event; the source string is passed through unchanged, and
     * run uses "Item_View".
     */
    fun trackScreenEvent(source: String) {
        val enterFrom = viewModel.savedStateHandle.get<String>("enter_from")
        // Items opened with enter_from equal to "donation" are never tracked, even when the item
        // has loaded.
        if ("donation" == enterFrom) return

        // May still be null; every check below is null-safe, so an unloaded item produces an event
        // with an empty Know_Type list and a null Item_Type.
        val item = viewModel.item.value
        val knowTypes = mutableListOf<String>()
        if (item?.store?.weCare != null) {
            // weCare is a nullable Boolean: true adds "Allergens", false adds "Surprise", and null
            // adds nothing.
            knowTypes.add(if (item.store.weCare == true) "Allergens" else "Surprise")
        }
        if (item?.information?.packagingOption != null) {
            // Packaging options other than the three listed add no entry.
            when (item.information.packagingOption) {
                PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> "Bag_Fee".let(knowTypes::add)
                PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> "Bag_Fee_Mandated".let(
                    knowTypes::add
                )

                PackagingOptions.MUST_BRING_PACKAGING -> "Container_Required".let(knowTypes::add)
                else -> {}
            }
        }
        // Example: with weCare true, MUST_BRING_PACKAGING and a pickup interval starting in the
        // future, Know_Type becomes ["Allergens", "Container_Required", "Future_Item"], in that
        // order.
        if (item?.pickupInterval != null &&
            PickupTimeUtils.isInFuture(item.pickupInterval.intervalStart)
        ) {
            knowTypes.add("Future_Item")
        }
        // Manufacturers_Item is always sent as false from this screen.
        viewModel.trackEvent(
            AnalyticsEvent.SCREEN_NEED_TO_KNOW,
            mapOf(
                "Source" to source,
                "Manufacturers_Item" to false,
                "Know_Type" to knowTypes,
                "Item_Type" to viewModel.item.value?.itemTypeForTrackingValue()
            )
        )
    }

    override fun onItemUpdated(item: Item, orderId: String, reserved: Boolean) {
        // Shows a cancel-mode checkout for an existing order; the reserved flag is passed straight
        // to the factory, and the fragment again uses the "CHECKOUT" tag.
        EmbeddedCheckoutFragment.Factory.newCancelInstance(
            item,
            orderId,
            "adyencheckout://com.app.tgtg.itemview",
            reserved
        ).show(supportFragmentManager, "CHECKOUT")
    }

    override fun onItemRemoved(item: Item, orderId: String) {
        // Shows the user-aborted variant of the checkout and then logs a debug abort event, which
        // reads trackingManager.
        EmbeddedCheckoutFragment.Factory.newUserAbortedInstance(
            item,
            orderId,
            "adyencheckout://com.app.tgtg.itemview"
        ).show(supportFragmentManager, "CHECKOUT")
        trackingManager.logEvent(AnalyticsEvent.DEBUG_USER_ABORT)
    }

    override fun onResult(result: String) {
        // The result string is ignored; the posted task runs on the main thread 500 ms later, even
        // if the activity is finishing by then.
        Handler(Looper.getMainLooper()).postDelayed(ClosePaymentSheetTask(4, this), 500L)
    }

    override fun onVenmoFailure(error: Exception) {
        // Hands the Venmo error to the payment fragment when one is attached; otherwise the error
        // is dropped.
        val fragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        fragment?.deliverVenmo(error = error)
    }

    /**
     * Only request code 1245 is handled here; every other code goes just to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1245) {
            // The result is forwarded to the payment fragment before logging, and the debug event
            // is logged even when no fragment is found.
            val fragment =
                supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
            fragment?.handleActivityResult(resultCode, data)

            val props = hashMapOf<String, Any>("ResultCode" to resultCode)
            // Google Pay reports its failure status through the result intent
            if (resultCode == 1) {
                // The status is read from the result intent's extras under the AutoResolveHelper
                // status key; a null intent or a missing extra both give null.
                val status: Status? =
                    data?.getParcelableExtra("com.google.android.gms.common.api.AutoResolveHelper.status")
                // Example: a status message of "Timeout" yields "GooglePay returned an error:
                // Timeout"; without a status, the plain message is stored instead.
                props["ErrorMessage"] =
                    if (status != null) "GooglePay returned an error: ${status.statusMessage}" else "GooglePay returned an error"
            }
            trackingManager.logEventWithParams(
                AnalyticsEvent.DEBUG_GOOGLE_PAY_CALLBACK,
                props
            )
        }
    }

    /**
     * Both helpers take the activity as a parameter rather than capturing it, and both read its
     * binding, so they may only be called after onCreate.
     */
    companion object {
        /**
         * Animates between 0 and the bottomStatus height measured at call time; show measures the
         * content height. With a height of 120 px, show runs 0 to 120 and hide runs 120 to 0, each
         * over 250 ms. Hiding a view that already measures 0 changes nothing visibly.
         */
        fun animateBottomNavHeight(activity: ItemViewActivity, show: Boolean) {
            val animator = if (show) {
                val image = activity.binding.image
                // Measures with the current width fixed and the height unconstrained, giving the
                // height the view's content wants instead of its present, possibly zero, height.
                image.measure(
                    View.MeasureSpec.makeMeasureSpec(image.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                ValueAnimator.ofFloat(0f, image.measuredHeight.toFloat())
            } else {
                ValueAnimator.ofFloat(activity.binding.image.height.toFloat(), 0f)
            }
            // Each animation frame writes the interpolated value into layoutParams.height and
            // requests a layout, so the surrounding views reflow along with the animation.
            animator.addUpdateListener {
                val height = it.animatedValue as Float
                activity.binding.image.layoutParams.height = height.toInt()
                activity.binding.image.requestLayout()
            }
            animator.duration = 250
            animator.start()
            // Set as soon as the animation starts, not when it ends, so the view model reports the
            // target state while the animation is still running.
            activity.viewModel.isBottomNavExpanded = show
        }

        fun animateInfoView(activity: ItemViewActivity, visible: Boolean) {
            // The result is 250 ms, half of the 500 ms used for the slide.
            val duration = 500L.div(2)
            val view = activity.binding.overlay
            when (visible) {
                true -> {
                    // Both animate() calls below act on the same overlay view's property animator,
                    // and the fade is delayed by 250 ms.
                    view.animate().alpha(1f).setStartDelay(duration).setDuration(duration)
                    // The offset is the overlay's own height taken negative, so showing it moves
                    // it up: a 300 px tall overlay goes to translationY -300.
                    val height = view.height * (-1).toFloat()
                    view.animate().translationY(height).duration = 500
                }

                else -> {
                    view.animate().alpha(0f).setDuration(duration)
                    // Hiding moves it down by its own height, to translationY +300 for the same
                    // overlay, while fading it out.
                    val height2 = view.height.toFloat()
                    view.animate().translationY(height2).duration = 500
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // N_MR1 is API 25, so the window is flagged hardware accelerated only on API 26 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }

        // Inflate the layout and bind every required child view
        val view = layoutInflater.inflate(R.layout.item_view_view, null, false)

        // Returns Nothing, so each elvis call below either yields a non-null view or throws with
        // the resource name of the missing ID.
        fun missingView(parent: View, id: Int): Nothing {
            val resourceName = parent.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val addressView = ViewBindings.findChildViewById<ItemAddressModuleView>(view, R.id.addressView)
            ?: missingView(view, R.id.addressView)
        val bottomNav = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bottomNav)
            ?: missingView(view, R.id.bottomNav)
        val bottomNavLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bottomNavLayout)
            ?: missingView(view, R.id.bottomNavLayout)
        val bottomNavShadow = ViewBindings.findChildViewById<ImageView>(view, R.id.bottomNavShadow)
            ?: missingView(view, R.id.bottomNavShadow)
        val bottomStatus = ViewBindings.findChildViewById<TextView>(view, R.id.bottomStatus)
            ?: missingView(view, R.id.bottomStatus)
        val btnPositive = ViewBindings.findChildViewById<Button>(view, R.id.btnPositive)
            ?: missingView(view, R.id.btnPositive)
        // The result is discarded, but the lookup still makes onCreate fail when this view is
        // absent from the layout; the same applies to the other unassigned lookups.
        ViewBindings.findChildViewById<ImageView>(view, R.id.collapsibleBottomShadow)
            ?: missingView(view, R.id.collapsibleBottomShadow)
        val coverImage = ViewBindings.findChildViewById<ImageView>(view, R.id.coverImage)
            ?: missingView(view, R.id.coverImage)
        val descriptionView = ViewBindings.findChildViewById<DescriptionModuleView>(view, R.id.descriptionView)
            ?: missingView(view, R.id.descriptionView)
        val favoriteTooltip = ViewBindings.findChildViewById<View>(view, R.id.favoriteTooltip)
            ?: missingView(view, R.id.favoriteTooltip)
        // Looked up inside the included tooltip layout, not the root, so the error names the
        // tooltip as the parent.
        val favoriteTooltipMain =
            ViewBindings.findChildViewById<ConstraintLayout>(favoriteTooltip, R.id.favoriteTooltipMain)
                ?: missingView(favoriteTooltip, R.id.favoriteTooltipMain)
        // The included tooltip's root must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val favoriteTooltipRoot = favoriteTooltip as ConstraintLayout
        val triangle = ViewBindings.findChildViewById<View>(favoriteTooltip, R.id.triangle)
            ?: missingView(favoriteTooltip, R.id.triangle)
        val favoriteTooltipBinding =
            ResourceLoader(favoriteTooltipRoot, favoriteTooltipMain, favoriteTooltipRoot, triangle)
        val favoriteTooltipContainer =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.favoriteTooltipContainer)
                ?: missingView(view, R.id.favoriteTooltipContainer)
        val fomoLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.fomoLayout)
            ?: missingView(view, R.id.fomoLayout)
        val fomoTimer = ViewBindings.findChildViewById<TextView>(view, R.id.fomoTimer)
            ?: missingView(view, R.id.fomoTimer)
        val ibBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.ibBack)
            ?: missingView(view, R.id.ibBack)
        val ibBackContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ibBackContainer)
            ?: missingView(view, R.id.ibBackContainer)
        val ibFavoriteContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ibFavoriteContainer)
            ?: missingView(view, R.id.ibFavoriteContainer)
        val ibShare = ViewBindings.findChildViewById<ImageButton>(view, R.id.ibShare)
            ?: missingView(view, R.id.ibShare)
        val ibShareContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ibShareContainer)
            ?: missingView(view, R.id.ibShareContainer)
        ViewBindings.findChildViewById<ImageView>(view, R.id.imageOverlay)
            ?: missingView(view, R.id.imageOverlay)
        val itemInfo = ViewBindings.findChildViewById<ItemInfoModuleView>(view, R.id.itemInfo)
            ?: missingView(view, R.id.itemInfo)
        val itemViewFavIcon = ViewBindings.findChildViewById<FavoriteIconView>(view, R.id.itemViewFavIcon)
            ?: missingView(view, R.id.itemViewFavIcon)
        val itemViewScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.itemViewScrollView)
            ?: missingView(view, R.id.itemViewScrollView)
        val ivStoreLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.ivStoreLogo)
            ?: missingView(view, R.id.ivStoreLogo)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.llData)
            ?: missingView(view, R.id.llData)
        val messageBar = ViewBindings.findChildViewById<MessageBarView>(view, R.id.messageBar)
            ?: missingView(view, R.id.messageBar)
        // The inflated root must be a MotionLayout; it is passed to the binding twice, as its root
        // and as its motion layout.
        val motionLayout = view as MotionLayout
        val nearByStoresBottomView = ViewBindings.findChildViewById<FrameLayout>(view, R.id.nearByStoresBottomView)
            ?: missingView(view, R.id.nearByStoresBottomView)
        val nearByStoresExpView =
            ViewBindings.findChildViewById<NearByStoresModuleViewExp>(view, R.id.nearByStoresExpView)
                ?: missingView(view, R.id.nearByStoresExpView)
        val nearByStoresSubView = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.nearByStoresSubView)
            ?: missingView(view, R.id.nearByStoresSubView)
        val newLabel = ViewBindings.findChildViewById<TextView>(view, R.id.newLabel)
            ?: missingView(view, R.id.newLabel)
        val newLabelContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.newLabelContainer)
            ?: missingView(view, R.id.newLabelContainer)
        val packagingView = ViewBindings.findChildViewById<PackagingInfoModuleView>(view, R.id.packagingView)
            ?: missingView(view, R.id.packagingView)
        val ratingView = ViewBindings.findChildViewById<ItemRatingModuleView>(view, R.id.ratingView)
            ?: missingView(view, R.id.ratingView)
        val soldOutView = ViewBindings.findChildViewById<SoldOutStateModuleView>(view, R.id.soldOutView)
            ?: missingView(view, R.id.soldOutView)
        ViewBindings.findChildViewById<View>(view, R.id.spacer)
            ?: missingView(view, R.id.spacer)
        val status = ViewBindings.findChildViewById<TextView>(view, R.id.status)
            ?: missingView(view, R.id.status)
        val statusContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.statusContainer)
            ?: missingView(view, R.id.statusContainer)
        val storeName = ViewBindings.findChildViewById<TextView>(view, R.id.storeName)
            ?: missingView(view, R.id.storeName)
        ViewBindings.findChildViewById<ImageView>(view, R.id.storeNameGradient)
            ?: missingView(view, R.id.storeNameGradient)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.topNamesLayout)
            ?: missingView(view, R.id.topNamesLayout)
        val tvStoreNameTop = ViewBindings.findChildViewById<TextView>(view, R.id.tvStoreNameTop)
            ?: missingView(view, R.id.tvStoreNameTop)

        binding = ItemDetailBinding(
            motionLayout, addressView, bottomNav,
            bottomNavLayout, bottomNavShadow, bottomStatus, btnPositive, coverImage,
            descriptionView, favoriteTooltipBinding, favoriteTooltipContainer, fomoLayout, fomoTimer,
            ibBack, ibBackContainer, ibFavoriteContainer, ibShare,
            ibShareContainer, itemInfo, itemViewFavIcon, itemViewScrollView, ivStoreLogo,
            messageBar, motionLayout, nearByStoresBottomView, nearByStoresExpView,
            nearByStoresSubView, newLabel, newLabelContainer, packagingView,
            ratingView, soldOutView, status, statusContainer,
            storeName, tvStoreNameTop
        )

        // Uses the binding's motion layout, which is the same root view that was inflated above.
        setContentView(binding.motionLayout)

        // Adds the back callback held in the field so that onDestroy can remove this same
        // instance.
        onBackPressedDispatcher.addCallback(backPressedCallback)

        val resumePaymentFlow = intent.getBooleanExtra("resumePaymentFlow", false)

        // Observers are attached before loadItem is called, so the first loaded values already
        // reach them; each one is bound to this activity's lifecycle.
        with(viewModel) {
            this.item.observe(this@ItemViewActivity, Observer(ItemObserver(this@ItemViewActivity)))
            isLoaded.observe(this@ItemViewActivity, Observer(ItemViewFavoriteObserver(this@ItemViewActivity, this)))
            isEmpty.observe(this@ItemViewActivity, Observer(ItemViewOverlayObserver(this@ItemViewActivity)))
            isInvalid.observe(this@ItemViewActivity, Observer(StoreLoadErrorObserver(this@ItemViewActivity)))
            nearbyStores.observe(this@ItemViewActivity, Observer(NearByStoresObserver(this@ItemViewActivity)))
            favoriteResult.observe(this@ItemViewActivity, Observer(FavoriteResultObserver(this@ItemViewActivity)))
        }

        binding.apply {
            ibBack.setOnClickListener(ClickHandler(0, this@ItemViewActivity))
            itemViewFavIcon.setOnClickListener(ActionClickListener(0, this@ItemViewActivity))
            ibShare.setOnClickListener(ContextMenuActionListener(this@ItemViewActivity, 0))
        }

        // Installed before any item is loaded; updateActionButton later replaces it or clears it
        // depending on availability.
        binding.actionButton.setOnClickListener(
            c_2(
                3,
                this
            )
        )

        viewModel.loadItem()

        // Only on a fresh start: after recreation the fragment manager restores an already shown
        // payment fragment, so showing it again would stack a second copy.
        if (resumePaymentFlow && savedInstanceState == null) {
            val resumePaymentData = PrefsStore.getResumePaymentData()
            // Shown under "EmbeddedPaymentFragment", the tag every payment callback in this class
            // looks up, so it receives those results.
            CheckoutFragment.newInstance(
                resumePaymentData.orderId,
                resumePaymentData.paymentMethod,
                resumePaymentData.paymentProvider,
                resumePaymentData.paymentPayload,
                resumePaymentData.redirectUrl,
                viewModel.savedStateHandle.get<String>("item_id")
            ).show(supportFragmentManager, "EmbeddedPaymentFragment")
        }

        // The returned subscription is passed to addDisposable rather than kept in a field.
        val itemEvents = itemEvents()
        val itemChangedCallback = itemEvents.subscribe(RoutingCallbackAdapter(1, ItemEventHandler(this)))
        addDisposable(itemChangedCallback)

        // The motion layout reports its transition events to TransitionCompletedHandler, which is
        // created with this activity.
        binding.motionLayout.setTransitionListener(TransitionCompletedHandler(this))

        with(window) {
            // The window must draw the system bar backgrounds itself and the translucent flag must
            // be cleared, or statusBarColor would have no effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            statusBarColor = ResourcesCompat.getColor(resources, R.color.color_transparent_white_70, null)

            // Requests dark status-bar icons so they stay readable on the light, semi-transparent
            // bar colour set above.
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the dispatcher keeps no reference to a callback that
        // captures this activity.
        backPressedCallback.remove()
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hides any popup still showing when the window goes away; a null popup is skipped.
        loadingPopup?.hide()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent carrying item_id means a different item: the activity restarts itself with the
        // new intent instead of reusing its state, using the right-to-left slide.
        if (intent.hasExtra("item_id")) {
            this.finish()
            this.startActivity(intent)
            overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        } else if (intent != null) {
            // Any other intent is treated as a payment redirect return and handed to the redirect
            // component of the current payment fragment; with no fragment or no component, nothing
            // happens.
            val fragment =
                supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
            val component: RedirectComponent? = fragment?.redirectComponent?.value
            component?.handleIntent(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the view model has flagged it, so returning to the screen does not
        // reload the item every time.
        if (viewModel.needsRefresh) viewModel.refresh()
    }

    override fun onThreeDSecureSuccess(threeDSecureResult: ThreeDSecureResult) {
        val fragment =
            supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        fragment?.handleThreeDSecureResult(result = threeDSecureResult)
    }

    override fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) {
        val fragment =
            supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        fragment?.deliverVenmo(nonce = venmoAccountNonce)
    }

    /**
     * Sends the need-to-know screen event with the source "Item_View".
     */
    override fun run() {
        trackScreenEvent("Item_View")
    }

    override fun dismissPaymentFragment() {
        // Skips the lookup once the activity is finishing or destroyed, and dismisses only a
        // fragment that is still added, so a late call does not act on a torn-down fragment
        // manager.
        if (!isFinishing && !isDestroyed) {
            val paymentFragment =
                supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
            if (paymentFragment?.isAdded == true) {
                paymentFragment.dismiss()
            }
        }
    }

    override fun onGooglePayFailure(error: Exception) {
        // Passes the Google Pay error to the same fragment method that receives a successful
        // nonce, using the error argument instead of the nonce.
        val fragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        fragment?.handlePaymentMethodNonce(error = error)
    }
}
