/*
 * Shows the newsletter or push prompt named by OptInViewModel.type and turns button taps into
 * view-model calls. The mode comes from the intent and defaults to SIGNUP. The prompt type is read
 * from the intent only on a first creation, so a recreated screen keeps the prompt the view model
 * had moved to. Saying yes to push goes through askForPush, which grants the choice, opens
 * settings or requests the permission.
 */
package com.app.tgtg.activities.login.optin

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import activity.BaseHiltActivity
import app.animation.CompositionLoader
import app.auth3.NetworkUtils
import app.binding.OptInBinding
import app.callbacks.ContextCallback
import app.prefs.PrefsStore
import com.adyen.checkout.qrcode.d_2
import com.app.tgtg.R
import observers.ObserverWrapper
import optin.OptInMode
import optin.OptInOpenSettingsAction
import optin.OptInResultListener

/**
 * Asks for the newsletter ("OPT_IN_TYPE" newsletter) and push notifications (push). Opened by the
 * start after a sign-up or log-in ("OPT_IN_CONTEXT" SIGNUP, LOGIN) or over the app (REOPTIN, a
 * modal screen that closes when done).
 */
class OptInActivity : BaseHiltActivity() {

    var binding: OptInBinding? = null
    val viewModel: OptInViewModel by viewModels()
    /**
     * True only in REOPTIN mode.
     */
    var isModal = false
    /** The user already had the newsletter when the prompt opened. */
    var isUpdate = false
    /** The user said yes, so the prompt leads on instead of closing. */
    var canContinue = false
    /**
     * Registered in onCreate, because registerForActivityResult must be called before the activity
     * is started.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = OptInBinding.inflate(layoutInflater)
        binding = views
        setContentView(views.rootView)

        // A missing extra, or one that is not an OptInMode, gives SIGNUP.
        viewModel.mode = intent.getSerializableExtra("OPT_IN_CONTEXT") as? OptInMode ?: OptInMode.SIGNUP
        if (savedInstanceState == null) viewModel.type.value = intent.getStringExtra("OPT_IN_TYPE") ?: "newsletter"
        isModal = viewModel.mode == OptInMode.REOPTIN
        // Read once, when the screen is created.
        isUpdate = viewModel.userManager.getUser().wantsNewsletter
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ContextCallback(this) as ActivityResultCallback<Boolean>,
        )

        CompositionLoader.fromAsset(this, "logo_animation.json").addListener(OptInResultListener(this))
        viewModel.type.observe(this) { showPrompt(it) }
        viewModel.navigation.observe(this, d_2(2, this))
        viewModel.error.observe(this, ObserverWrapper { e: Throwable -> NetworkUtils.showError(this, e) })

        // Ends the prompts without saving a choice.
        views.closeButton.setOnClickListener { viewModel.done() }
        // On the push prompt, "no" is set on the user before onPushChoiceMade saves it. On the
        // newsletter prompt, "no" can still lead on to the push prompt outside REOPTIN when push
        // is off.
        views.negativeButton.setOnClickListener {
            if (viewModel.type.value == "push") {
                viewModel.userManager.getUser().setWantsPushNotifications(false)
                viewModel.onPushChoiceMade()
            } else {
                viewModel.onNewsletterChoiceMade(false)
            }
        }
        views.positiveButton.setOnClickListener {
            if (viewModel.type.value == "push") askForPush() else {
                canContinue = true
                viewModel.onNewsletterChoiceMade(true)
            }
        }
    }

    /**
     * Below API 33, for example on 32, or with POST_NOTIFICATIONS already granted, the choice is
     * saved at once. A stored permanent-denial flag opens settings instead, and otherwise the
     * permission dialog is requested.
     */
    private fun askForPush() {
        canContinue = true
        when {
            Build.VERSION.SDK_INT < 33 ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED -> {
                viewModel.userManager.getUser().setWantsPushNotifications(true)
                viewModel.eventTracker.setPushOptIn(true)
                viewModel.onPushChoiceMade()
            }
            // Builds the action with this activity and invokes it right away.
            PrefsStore.appsettings.getBoolean("notificationPermissionPermanentlyDenied", false) -> OptInOpenSettingsAction(this)()
            else -> permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun showPrompt(type: String) {
        val views = binding ?: return
        val push = type == "push"
        // The binding's titleView is the layout's description and its descriptionView the header.
        views.descriptionView.setText(if (push) R.string.opt_in_push_title else R.string.opt_in_newsletter_title)
        views.titleView.setText(if (push) R.string.opt_in_push_description else R.string.opt_in_newsletter_description)
        // The yes and no labels are the same for both prompts.
        views.positiveButton.setText(R.string.opt_in_yes)
        views.negativeButton.setText(R.string.opt_in_no)
    }
}
