/*
 * Shows the screen after a completed purchase, choosing one of two layouts in onCreate by the view
 * model's isManufacture flag. The manufacturer layout plays a confetti animation over a cropped
 * box image and offers one browse button. The standard layout shows either a charity message or a
 * row of share buttons for installed apps plus a generic one. Sharing state lives in
 * PurchaseSuccessViewModel: onCreate hands it a sharing helper and callback manager and observes
 * its LiveData, and onDestroy clears them. Back navigation goes through the callback registered at
 * the end of each branch, which hides the loading popup and finishes with a slide transition.
 */
package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

import app.animation.CompositionLoader
import app.auth3.ActivityLauncher
import app.auth3.NetworkUtils as ViewUtils
import app.binding.PurchaseSuccessBinding
import app.binding.PurchaseSuccessStandardBinding
import com.facebook.internal.CallbackManagerImpl
import app.charity.documents.LoadingStateObserver
import app.itemview.callbacks.ContextMenuActionListener
import logging.Logger
import app.prefs.PrefsStore
import app.purchasesuccess.share.CompositionResultListener
import activity.BaseHiltActivity as PurchaseSuccessBaseActivity
import app.purchasesuccess.share.PurchaseSuccessFirstClickHandler
import app.purchasesuccess.share.PurchaseSuccessFourthClickHandler
import app.purchasesuccess.share.PurchaseSuccessSecondClickHandler
import app.purchasesuccess.share.PurchaseSuccessThirdClickHandler
import app.purchasesuccess.share.ShareInstagramFeedJob
import app.purchasesuccess.share.ShareInstagramStoryJob
import app.sharing.SharingHelper
import app.sharing.SharingTarget
import app.ui.LoadingPopup
import app.ui.callbacks2.EventObserver
import ui.setClickListener
import app.navigation.PostPurchaseDestinations

import com.adyen.checkout.qrcode.d_2

/**
 * Implements OnCancelListener so that a cancelled dialog makes the share buttons clickable again
 * (see onCancel).
 */
class PurchaseSuccessActivity : PurchaseSuccessBaseActivity(), DialogInterface.OnCancelListener {
    /**
     * Obtained through viewModels(), so it outlives configuration changes; its savedStateHandle
     * supplies every launch key read below.
     */
    val viewModel: PurchaseSuccessViewModel by viewModels()

    /**
     * Only one of the two bindings is assigned per instance, chosen by viewModel.isManufacture, so
     * code that touches them checks isInitialized first.
     */
    lateinit var binding: PurchaseSuccessStandardBinding
    lateinit var bindingManufacturer: PurchaseSuccessBinding

    /**
     * Filled from the local list built in onCreate's sharing branch and stays empty in every other
     * branch, so onCancel then does nothing.
     */
    private val shareButtons = mutableListOf<Button >()

    /**
     * Assigned only in the standard, non-charity branch of onCreate; onActivityResult forwards
     * every result to it.
     */
    private lateinit var callbackManager: CallbackManagerImpl

    /**
     * Built lazily on first access, and onResume's hide() call is usually that first access.
     */
    internal val loadingPopup: LoadingPopup by lazy { LoadingPopup(this) }

    /**
     * Enabled from construction; it is added to the dispatcher at the end of each onCreate branch
     * and removed in onDestroy.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            loadingPopup.hide()
            finish()
            overridePendingTransition(
                R.anim.slide_in_from_left_to_right,
                R.anim.slide_out_from_left_to_right
            )
        }
    }

    /**
     * Starts the intro 500 ms after the window attaches, using whichever binding onCreate
     * assigned. If the matching binding was never set, nothing is posted.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!viewModel.isManufacture && ::binding.isInitialized) {
            Handler(Looper.getMainLooper()).postDelayed(androidx.activity.g(8, this), 500)
        } else if (viewModel.isManufacture && ::bindingManufacturer.isInitialized) {
            Handler(Looper.getMainLooper()).postDelayed({
                bindingManufacturer.animationView.playAnimation()
            }, 500)
        }

    }

    /**
     * Every result goes to the base class first and then to callbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Decides where to go once the screen is done. A manufacturer purchase launches the
         * discover destination with the receipt id, which is null when the key is absent.
         * Otherwise an empty destinations list just finishes with the slide transition, and any
         * other list is opened with the receipt id. Because destinations falls back to a one-entry
         * list, the finish path runs only when an empty list was stored.
         */
        fun PurchaseSuccessActivity.goToDestinations() {
            Logger.log("goToDestinations()")
            if (viewModel.isManufacture) {
                ActivityLauncher(this).apply {
                    action = ActivityLauncher.Action.MNU_PURCHASE_COMPLETE
                    setDestination(ActivityLauncher.Destination.DISCOVER)
                    receiptId = viewModel.savedStateHandle.get<String>("receiptId")
                }.launch()
            } else {
                if (viewModel.destinations.isEmpty()) {
                    Logger.log("goToDestinations() 1")
                    finish()
                    overridePendingTransition(
                        R.anim.slide_in_from_left_to_right,
                        R.anim.slide_out_from_left_to_right
                    )
                } else {
                    Logger.log("goToDestinations() destinations = ${viewModel.destinations}")
                    PostPurchaseDestinations.openDestinations(
                        this,
                        viewModel.savedStateHandle.get<String>("receiptId"),
                        viewModel.destinations
                    )
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The status bar colour is set before either layout is inflated.
        super.onCreate(savedInstanceState)

        ViewUtils.setStatusBarColor(window, this@PurchaseSuccessActivity, R.color.beige_10)
        // Ui Setup
        if (viewModel.isManufacture) {
            // Inflated without a parent; the root becomes the content view only after every
            // required child is found.
            val view = layoutInflater.inflate(R.layout.purchase_success_manufacturer_view, null, false)

            // Returns Nothing, so it can sit on the right of ?: and the bound values stay
            // non-null.
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // Bind the views, failing on the first missing one
            val animationView = ViewBindings.findChildViewById(view, R.id.animationView) as LottieAnimationView?
                ?: missingView(R.id.animationView)
            // Views checked only for presence are not kept in the binding, but a missing one still
            // aborts with its resource name.
            if (ViewBindings.findChildViewById(view, R.id.bottomAnimation) as Guideline? == null) missingView(R.id.bottomAnimation)
            if (ViewBindings.findChildViewById(view, R.id.bottomhalf) as View? == null) missingView(R.id.bottomhalf)
            val btnBrowseParcels = ViewBindings.findChildViewById(view, R.id.btnBrowseParcels) as AppCompatButton?
                ?: missingView(R.id.btnBrowseParcels)
            val fullImage = ViewBindings.findChildViewById(view, R.id.fullImage) as ImageView?
                ?: missingView(R.id.fullImage)
            if (ViewBindings.findChildViewById(view, R.id.image) as ConstraintLayout? == null) missingView(R.id.image)
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            if (ViewBindings.findChildViewById(view, R.id.splitImage) as LinearLayout? == null) missingView(R.id.splitImage)
            if (ViewBindings.findChildViewById(view, R.id.textLayout) as LinearLayout? == null) missingView(R.id.textLayout)
            if (ViewBindings.findChildViewById(view, R.id.topAnimation) as Guideline? == null) missingView(R.id.topAnimation)
            val tophalfImage = ViewBindings.findChildViewById(view, R.id.tophalfImage) as ImageView?
                ?: missingView(R.id.tophalfImage)
            if (ViewBindings.findChildViewById(view, R.id.tvSubTitle) as TextView? == null) missingView(R.id.tvSubTitle)
            if (ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView? == null) missingView(R.id.tvTitle)

            bindingManufacturer = PurchaseSuccessBinding(root, animationView, btnBrowseParcels, fullImage, tophalfImage)
            setContentView(root)

            // Crop the top part of the purchase box image
            val prodImage = BitmapFactory.decodeResource(this.resources, R.drawable.mnu_purchase_box)

            // Keeps the full width and only the top 210 dp of the decoded image, converted to
            // pixels by dpToPx. createBitmap throws if the bitmap is shorter than that pixel
            // height.
            val modifiedImage = Bitmap.createBitmap(prodImage, 0, 0, prodImage.width, ViewUtils.dpToPx(210))

            bindingManufacturer.tophalfImage.setImageBitmap(modifiedImage)

            // Loads the named JSON composition and passes the result to a listener built with this
            // activity.
            CompositionLoader
                .load(this, "mnu_purchase_confetti_box.json")
                .addListener(CompositionResultListener(this, 0))

            bindingManufacturer.btnBrowseParcels.setClickListener(PurchaseSuccessSecondClickHandler(this))

            observeWindowInsets()
            onBackPressedDispatcher.addCallback(backPressedCallback)
        } else {
            // Standard layout, bound the same way: the first missing view aborts with its resource
            // name.
            val view = layoutInflater.inflate(R.layout.purchase_success_view, null, false)

            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // Bind the views, failing on the first missing one
            if (ViewBindings.findChildViewById(view, R.id.animationView) as LottieAnimationView? == null) missingView(R.id.animationView)
            val btnNegative = ViewBindings.findChildViewById(view, R.id.btnNegative) as Button?
                ?: missingView(R.id.btnNegative)
            val btnPositive = ViewBindings.findChildViewById(view, R.id.btnPositive) as Button?
                ?: missingView(R.id.btnPositive)
            val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
                ?: missingView(R.id.description)
            val image = ViewBindings.findChildViewById(view, R.id.image) as ImageView?
                ?: missingView(R.id.image)
            val root = view as ConstraintLayout
            val sharingLayout = ViewBindings.findChildViewById(view, R.id.sharingLayout) as LinearLayout?
                ?: missingView(R.id.sharingLayout)
            val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                ?: missingView(R.id.title)
            val tvHashTag = ViewBindings.findChildViewById(view, R.id.tvHashTag) as TextView?
                ?: missingView(R.id.tvHashTag)

            binding = PurchaseSuccessStandardBinding(
                btnNegative,
                btnPositive,
                description,
                image,
                root,
                sharingLayout,
                title,
                tvHashTag
            )
            setContentView(root)

            // Charity purchases hide the hashtag, the share row and the negative button with
            // INVISIBLE, which keeps their space in the layout. The positive button gets charity
            // text and its own handler, and this branch creates no callback manager or sharing
            // helper.
            if (viewModel.savedStateHandle.get<Boolean>("isCharity") == true) {

                binding.tvHashTag.visibility = View.INVISIBLE
                binding.sharingLayout.visibility = View.INVISIBLE
                binding.btnNegative.visibility = View.INVISIBLE

                binding.btnPositive.let {
                    it.visibility = View.VISIBLE
                    it.text = getString(R.string.charity_post_purchase_positive_btn)
                    it.setClickListener(PurchaseSuccessFirstClickHandler(this))
                }
                binding.title.text = getString(R.string.charity_post_purchase_title)
                binding.description.text = getString(R.string.charity_post_purchase_description)
                observeWindowInsets()
                onBackPressedDispatcher.addCallback(backPressedCallback)
            } else {
                // Both sharing objects are stored on the view model for later share work, and
                // onDestroy sets them back to null.
                callbackManager = CallbackManagerImpl()

                viewModel.callbackManager = callbackManager

                val sharingHelper = SharingHelper(this)

                val context = sharingHelper.context
                viewModel.sharingHelper = sharingHelper

                // This local list shadows the field: buttons are collected here first and copied
                // into the field below.
                val shareButtons = mutableListOf<Button>()

                // getApplicationInfo throws NameNotFoundException for a package it can't find, so
                // that exception maps to false.
                fun PackageManager.isPackageInstalled(pkg: String): Boolean {
                    return try {
                        getApplicationInfo(pkg, 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                }

                // Buttons are appended in a fixed order, one for each listed package found on the
                // device.
                if (context.packageManager.isPackageInstalled("com.facebook.katana"))
                    shareButtons.add(
                        sharingHelper.createButton(
                            SharingTarget.FACEBOOK,
                            R.drawable.share_button_facebook_purchase
                        )
                    )

                if (context.packageManager.isPackageInstalled("com.instagram.android"))
                    shareButtons.add(
                        sharingHelper.createButton(
                            SharingTarget.INSTAGRAM,
                            R.drawable.share_button_instagram_purchase
                        )
                    )

                if (context.packageManager.isPackageInstalled("com.snapchat.android"))
                    shareButtons.add(
                        sharingHelper.createButton(
                            SharingTarget.SNAPCHAT,
                            R.drawable.share_button_snapchat_purchase
                        )
                    )

                // TWITTER is added only while at most two buttons precede it, and GENERIC is
                // always appended, giving one to four buttons. Example: with FACEBOOK and
                // INSTAGRAM present, size is 2, so TWITTER and then GENERIC follow, for four; with
                // all three earlier targets present, TWITTER is skipped.
                if (context.packageManager.isPackageInstalled("com.twitter.android"))
                    if (shareButtons.size <= 2)
                        shareButtons.add(sharingHelper.createButton(SharingTarget.TWITTER, R.drawable.share_button_twitter_purchase))

                shareButtons.add(
                    sharingHelper.createButton(
                        SharingTarget.GENERIC,
                        R.drawable.share_button_generic_purchase
                    )
                )

                // Each button goes into the visible row and into the field, and gets the same
                // listener type.
                shareButtons.forEach {
                    binding.sharingLayout.addView(it)
                    this.shareButtons.add(it)
                    it.setOnClickListener(ContextMenuActionListener(this, 3))
                }

                // Connects the view model's shareIntents, isFinished and isFailed streams to
                // observers built with this activity, scoped to its lifecycle.
                fun setupObservers() {
                    val isLoadingObserver = LoadingStateObserver(6, this)

                    viewModel.shareIntents.observe(this, isLoadingObserver)

                    val isFinishedObserver = d_2(5, this)

                    viewModel.isFinished.observe(this, isFinishedObserver)

                    val isFailedObserver = EventObserver(3, this)

                    viewModel.isFailed.observe(this, isFailedObserver)
                }

                setupObservers()

                binding.btnNegative.setClickListener(PurchaseSuccessThirdClickHandler(this))

                binding.btnPositive.setClickListener(PurchaseSuccessFourthClickHandler(this))

                // Adds the purchased quantity, or 0 when the key is absent, to the stored magic
                // bag count and saves it each time this branch runs.
                PrefsStore.impact
                    .also { it.magicBagCount += viewModel.savedStateHandle.get<Int>("quantity") ?: 0 }
                    .also { PrefsStore.saveImpact(it) }

                observeWindowInsets()

                onBackPressedDispatcher.addCallback(backPressedCallback)
            }
        }

    }

    /**
     * The view model can outlive this activity, and the sharing helper was built with it, so both
     * references are dropped here along with the back callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.sharingHelper = null
        viewModel.callbackManager = null
        backPressedCallback.remove()
    }

    /** Shares the purchase image to an Instagram story. */
    fun shareInstagramStory() = shareOnInstagram { ShareInstagramStoryJob(viewModel).run() }

    /** Shares the purchase image to the Instagram feed. */
    fun shareInstagramPost() = shareOnInstagram { ShareInstagramFeedJob(viewModel).run() }

    /**
     * Marks sharing as started and loading, then runs the job on the IO dispatcher in
     * viewModelScope, so it survives activity recreation. The share is logged as "Instagram" right
     * after the launch, without waiting for the job to finish.
     */
    private fun shareOnInstagram(job: suspend () -> Unit) {
        viewModel.shareStarted.value = true
        viewModel.isLoading.value = true
        viewModel.viewModelScope.launch(Dispatchers.IO) { job() }
        viewModel.trackSharing("Instagram")
    }

    /**
     * Any cancelled dialog this activity listens to makes every stored share button clickable
     * again.
     */
    override fun onCancel(dialog: DialogInterface?) {
        shareButtons.forEach { it.isClickable = true }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        loadingPopup.hide()
        overridePendingTransition(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right
        )
    }

    /**
     * Hiding on each resume removes a popup left showing before the activity paused.
     */
    override fun onResume() {
        super.onResume()
        loadingPopup.hide()
    }
}
