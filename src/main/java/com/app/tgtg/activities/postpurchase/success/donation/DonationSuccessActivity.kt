/*
 * Shows a donation confirmation for a store and, on Continue, opens the remaining post-purchase
 * destinations. onCreate copies the store name, receipt id and destinations from the launching
 * intent into the view model, formats the title, and gives the model a navigator that the button
 * calls through. The navigator is cleared in onDestroy so the view model, which can outlive this
 * activity, stops holding a reference to it.
 */
package com.app.tgtg.activities.postpurchase.success.donation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import app.navigation.PostPurchaseDestinations
import app.postpurchase.donation.DonationSuccessViewModel
import app.text.formatWith
import app.ui.callbacks.InsetsAwareActivity
import app.view.setOnClick
import app.window.setStatusBarColor
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * Donation Success Screen.
 * Donation description with Lottie animation
 * Continue button navigates to the purchase destinations
 */
class DonationSuccessActivity : InsetsAwareActivity() {

    private val model: DonationSuccessViewModel by viewModels()

    // Screen navigation
    interface Navigator {
        fun navigate(receiptId:String?, destinations: ArrayList<String>?)
    }
    private lateinit var navigator: Navigator

    companion object {
        private const val DEFAULT_INT = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Handler(Looper.getMainLooper()).postDelayed({
        }, 400)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_donation_success_view)
        model.storeName = intent.getStringExtra("storeName")
        model.receiptId = intent.getStringExtra("receiptId")
        // The list is copied into a new ArrayList only when the extra is present; otherwise
        // model.destinations keeps whatever value it already held.
        intent.getStringArrayListExtra("destinations")
            ?.also { model.destinations = ArrayList(it) }

        // Without a store name, the layout's own title text stays in place.
        if(model.storeName != null) {
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            val title = resources.getString(R.string.donations_success_title)
            tvTitle.text = title.formatWith(model.storeName!!)
        }

        navigator = object : Navigator {
            override fun navigate(receiptId:String?, destinations: ArrayList<String>?) {
                // A null destination list makes Continue do nothing.
                if(destinations != null) {
                    PostPurchaseDestinations.openDestinations(this@DonationSuccessActivity, receiptId, destinations)
                }
            }
        }
        model.navigator = navigator

        val btn = findViewById<Button>(R.id.btnContinue)
        btn.setOnClick {
            model.navigator?.navigate(model.receiptId, model.destinations)
        }

        val animation = findViewById<LottieAnimationView>(R.id.animation)
        animation.playAnimation()
        observeWindowInsets()
        window.setStatusBarColor(this@DonationSuccessActivity, R.color.neutral_10)
    }

    override fun onDestroy() {
        // Cleared before super so a retained view model no longer refers to this destroyed
        // activity through its navigator.
        model.navigator = null
        super.onDestroy()

    }
}
