/*
 * Shows a post-purchase screen that explains notifications and asks for the notification
 * permission, using the shared opt-in layout and a Lottie animation. The positive button starts
 * the POST_NOTIFICATIONS request. The permission result, the negative button and the back gesture
 * each close the screen with the same left-to-right slide. If the request is denied, a coroutine
 * first updates the notification settings to false through the view model, and then the screen
 * finishes. Each onCreate logs the screen's analytics event.
 */
package com.app.tgtg.activities.postpurchase.notification

import android.Manifest
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.OptInBinding
import app.input.ThrottledClickListener
import activity.BaseHiltActivity as SolleTiaBase
import solletia.SolleTiaNegativeButtonBinder
import solletia.SolleTiaResultListener
import solletia.updateNotificationSettings
import kotlinx.coroutines.launch
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.R

class SolleTiaActivity : SolleTiaBase() {

    /**
     * Enabled from construction, so it consumes back presses instead of the default handling until
     * it is removed in onDestroy.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
    }

    private val viewModel by viewModels<SolleTiaViewModel>()

    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Both are read from the launching intent in onCreate and stay null when the matching extra is
     * absent.
     */
    var receiptId: String? = null
    var destinations: ArrayList<String>? = null
    lateinit var binding: OptInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiptId = intent.getStringExtra("receiptId")
        destinations = intent.getStringArrayListExtra("destinations")
        binding = OptInBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // Registered during onCreate, before the activity starts, as the Activity Result API
        // requires. A denial triggers the settings update, and every outcome closes the screen.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { success ->
            if (!success) {
                launch { updateNotificationSettings(viewModel, false) }
            }
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
        binding.descriptionView.text = getString(R.string.notification_explanation_title)
        binding.titleView.text = getString(R.string.notification_explanation_description)
        binding.positiveButton.text = getString(R.string.notification_explanation_positive_button)
        binding.negativeButton.text = getString(R.string.notification_explanation_negative_button)
        // The composition loads asynchronously and is delivered to the listener later.
        // playAnimation on the next line is called right away, without waiting for it.
        LottieCompositionFactory.fromAsset(this, "notifications.json").addListener(SolleTiaResultListener(this))
        binding.animationView.playAnimation()
        binding.positiveButton.setOnClickListener(ThrottledClickListener {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        })
        binding.negativeButton.setOnClickListener(ThrottledClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        })
        // The subscription is handed to addDisposable rather than kept by this class.
        marginEmmitter
                .subscribe(
                        SolleTiaNegativeButtonBinder(this)::invoke
                ).also { addDisposable(it) }
        EventTracker.instance.logEvent(AnalyticsEvent.SCREEN_POST_PURCHASE_NOTIFICATION)
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback.remove()
    }

    companion object {
        const val defaultCode = 0

    }
}
