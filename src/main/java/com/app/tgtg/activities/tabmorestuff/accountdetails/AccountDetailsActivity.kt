/*
 * Shows the account details menu and routes the profile and payment-methods items to their
 * navigation listeners. The system back action and the toolbar cancel button both close the screen
 * through finishActivity. onResume refreshes the expired-payment breadcrumb from UserDataManager.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.ui.callbacks.InsetsAwareActivity
import com.app.tgtg.R
import app.binding.AccountDetailsBinding
import app.nav.accountdetails.PaymentDetailNavListener
import app.nav.accountdetails.ProfileNavListener
import ui.setClickHandler
import app.settings.UserDataManager
import util.changeNavBarColor
import util.finishActivity

class AccountDetailsActivity : InsetsAwareActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private lateinit var binding: AccountDetailsBinding

    /**
     * Created enabled, so once it is added it takes every back press and closes the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AccountDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Added without a lifecycle owner, so it stays registered until the explicit remove in
        // onDestroy.
        onBackPressedDispatcher.addCallback(backPressedCallback)

        binding.toolbar.toolbarTitle.setText(R.string.more_stuff_menu_item_account_details)

        binding.miMyProfile.setClickHandler(ProfileNavListener(this))
        binding.miPaymentMethods.setClickHandler(PaymentDetailNavListener(this))

        binding.toolbar.toolbarCancel.setOnClickListener { finishActivity() }
        window.changeNavBarColor(this, R.color.beige_10)
        applyInsetsToPair(binding.toolbar.toolbar, binding.svMenuItems)
    }

    override fun onDestroy() {
        backPressedCallback.remove()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Read on every resume rather than once in onCreate, so the breadcrumb updates when the
        // user comes back from another screen.
        binding.miPaymentMethods.setExpiredPaymentBreadcrumb(
            UserDataManager.microAccountDetails.hasExpiredPaymentMethods
        )
    }

}
