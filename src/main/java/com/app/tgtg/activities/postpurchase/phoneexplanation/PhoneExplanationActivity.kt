/*
 * Shows the post-purchase explanation of why a phone number is asked for, then sends the user on
 * or closes. onCreate reads the receipt id and destination list from the launching intent, fills
 * the shared opt-in layout with this screen's texts and image, logs the screen view and wires both
 * buttons. The positive button passes the same receipt id and destinations to the phone prompt
 * screen, while the negative button and back navigation both close this screen.
 */
package com.app.tgtg.activities.postpurchase.phoneexplanation

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.OptInBinding
import app.input.ThrottledClickListener
import app.navigation.PostPurchaseDestinations
import app.postpurchase.phone.NegativeButtonMarginsAction
import app.prefs.PrefsStore
import app.rx.ConsumerWrapper
import app.ui.callbacks.InsetsAwareActivity
import com.app.tgtg.R

/**
 * Phone number explanation screen shown after a purchase.
 * Holds the receipt id and destinations of the purchase.
 */
class PhoneExplanationActivity : InsetsAwareActivity() {

    lateinit var binding: OptInBinding
    private var receiptId: String? = null
    private var destinations: ArrayList<String>? = null
    companion object {
        private const val DEFAULT_INT = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either extra may be missing, which leaves it null; both values are passed on unchanged
        // to the phone prompt intent.
        receiptId = intent.getStringExtra("receiptId")
        destinations = intent.getStringArrayListExtra("destinations")
        binding = OptInBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Registering here works even though the callback is declared further down, because
        // property initializers run at construction, before onCreate.
        onBackPressedDispatcher.addCallback(backPressedCallback)

        // The binding's descriptionView is the layout's header and its titleView the description.
        binding.descriptionView.text = getString(R.string.phone_explanation_title)
        binding.titleView.text = getString(R.string.phone_explanation_description)
        binding.positiveButton.text = getString(R.string.phone_explanation_positive_button)
        binding.negativeButton.text = getString(R.string.phone_explanation_negative_button)
        (binding.screenImageView as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.gfx_chat_icon_with_blob
            )
        )
        EventTracker.instance.logEvent2(AnalyticsEvent.SCREEN_PHONE_NUMBER)

        binding.positiveButton.setOnClickListener(ThrottledClickListener {
            // This activity is not finished here, so returning from the phone prompt lands back on
            // this screen.
            startActivity(
                PostPurchaseDestinations.phonePromptIntent(
                    this@PhoneExplanationActivity,
                    receiptId,
                    destinations
                )
            )
        })
        binding.negativeButton.setOnClickListener(ThrottledClickListener {
            finish()
        })

        val marginEmitter = marginEmmitter
        val observer = ConsumerWrapper(NegativeButtonMarginsAction(this))
        marginEmitter.subscribe(observer)
        addDisposable(observer)
    }



    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The flag is set only on back navigation; the negative button closes the screen
            // without touching it or overriding the transition.
            PrefsStore.setShowDrareFen(true)
            this@PhoneExplanationActivity.finish()
            this@PhoneExplanationActivity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
    }



    public override fun onDestroy() {
        super.onDestroy()
        // Detaches the callback from the dispatcher it was added to in onCreate.
        backPressedCallback.remove()
    }
}
