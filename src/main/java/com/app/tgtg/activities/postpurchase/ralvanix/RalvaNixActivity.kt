/*
 * Shows a post-purchase email opt-in screen on the same opt-in layout as the notification screen,
 * with its own strings and Lottie asset. Opening the screen logs its analytics event. The negative
 * button sets the result to defaultCode and closes with a left-to-right slide. Back closes the
 * same way after setting the newsletter prompt flag to true in PrefsStore. Values emitted by
 * marginEmmitter are passed to NegativeButtonMarginsHandler for this activity.
 */
package com.app.tgtg.activities.postpurchase.ralvanix

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.OptInBinding
import app.ralvanix.listeners.AnimationLoadedListener
import app.ralvanix.listeners.NegativeButtonMarginsHandler
import app.input.ThrottledClickListener
import app.prefs.PrefsStore
import app.ui.callbacks.InsetsAwareActivity
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.R

class RalvaNixActivity : InsetsAwareActivity() {

    /**
     * Enabled from the start, so it replaces default back handling until it is removed in
     * onDestroy.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            PrefsStore.setShowNewsletterPrompt(true)
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
    }

    /**
     * Taken from the launching intent; each is null when its extra is missing.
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
        binding.descriptionView.text = getString(R.string.email_order_opt_in_title)
        binding.titleView.text = getString(R.string.email_order_opt_in_description)
        binding.positiveButton.text = getString(R.string.email_order_opt_in_btn_yes)
        binding.negativeButton.text = getString(R.string.email_order_opt_in_btn_no)
        LottieCompositionFactory.fromAsset(this, "letter_blob.json").addListener(AnimationLoadedListener(this))
        EventTracker.instance.logEvent(AnalyticsEvent.SCREEN_POST_PURCHASE_EMAIL)

        binding.positiveButton.setOnClickListener(ThrottledClickListener { })
        binding.negativeButton.setOnClickListener(ThrottledClickListener {
            // The result is set before finish so that the calling activity receives it.
            setResult(defaultCode)
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        })

        marginEmmitter
                .subscribe(
                NegativeButtonMarginsHandler(this)::invoke
        ).also { addDisposable(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback.remove()
    }

    companion object {
        const val defaultCode = 0

    }
}
