/*
 * The privacy menu screen. It builds its view binding by hand, checking each required child in
 * turn, then sets up the toolbar, the visibility of the delete-account and tracking items, and one
 * action per menu item. System back and the toolbar back button both go through
 * backPressedCallback, which closes the screen with a transition. openAlviZa starts AlviZaActivity
 * with an ACTION extra through resultLauncher, and an OK result carrying ACTION starts it again
 * with that value. The back callback is removed in onDestroy.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.viewbinding.ViewBindings
import app.binding.ButtonHolder
import app.binding.PrivacyBinding
import app.auth3.NetworkUtils
import androidx.activity.result.contract.ActivityResultContracts
import app.settings.UserDataManager
import extensions.ViewExtensions
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import com.app.tgtg.customview.MenuItemView
import activity.BaseHiltActivity as BaseActivity
import privacy.PrivacyDeleteAccountAction
import privacy.PrivacyLicensesAction
import privacy.PrivacyPolicyAction
import privacy.PrivacySendDataAction
import privacy.PrivacyTrackingConsentAction

class PrivacyActivity : BaseActivity() {
    private lateinit var binding: PrivacyBinding

    /**
     * The launcher is registered as a property initializer, so registration happens before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK results are handled. Missing data or a missing extra passes a
                // null action on to openAlviZa.
                openAlviZa(result.data?.getStringExtra("ACTION"))
            }
        }

    /**
     * The callback is enabled from construction, so once added it takes every back press routed
     * through the dispatcher.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NetworkUtils.closeWithTransition(this@PrivacyActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent; its root must be a LinearLayout for the cast
        // below.
        val view = layoutInflater.inflate(R.layout.privacy_view, null, false)
        val layout = view as LinearLayout
        // Bind each child view in turn, remembering the id of the first one that is missing
        var missingId = R.id.miDeleteAccount
        val miDeleteAccount = ViewBindings.findChildViewById(view, R.id.miDeleteAccount) as MenuItemView?
        if (miDeleteAccount != null) {
            missingId = R.id.miExportData
            val miExportData = ViewBindings.findChildViewById(view, R.id.miExportData) as MenuItemView?
            if (miExportData != null) {
                missingId = R.id.miPrivacyLink
                val miPrivacyLink = ViewBindings.findChildViewById(view, R.id.miPrivacyLink) as MenuItemView?
                if (miPrivacyLink != null) {
                    // For example, if miThirdParty is absent, the lookup returns null, the nested
                    // checks unwind, and the error below names miThirdParty.
                    missingId = R.id.miThirdParty
                    val miThirdParty = ViewBindings.findChildViewById(view, R.id.miThirdParty) as MenuItemView?
                    if (miThirdParty != null) {
                        missingId = R.id.miTracking
                        val miTracking = ViewBindings.findChildViewById(view, R.id.miTracking) as MenuItemView?
                        if (miTracking != null) {
                            missingId = R.id.toolbar
                            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                            if (toolbarView != null) {
                                val toolbar = ButtonHolder.bind(toolbarView)
                                binding = PrivacyBinding(layout, miDeleteAccount, miExportData, miPrivacyLink,
                                    miThirdParty, miTracking, toolbar)
                                // The content view is set only after every required child was
                                // found.
                                setContentView(layout)
                                NetworkUtils.setStatusBarColor(window, this, R.color.neutral_10)
                                // The callback is added once the content is in place; onDestroy
                                // removes it.
                                onBackPressedDispatcher.addCallback(backPressedCallback)

                                (binding.toolbar.title as TextView).setText(R.string.more_stuff_menu_item_privacy)
                                // The delete-account item is hidden for business registrations.
                                ViewExtensions.setVisible(binding.miDeleteAccount,
                                    !UserDataManager.getRegisterDetails().isBusiness)
                                // GONE rather than INVISIBLE, so the item takes no space when
                                // tracking is unavailable.
                                binding.miTracking.visibility =
                                    if (NetworkUtils.isTrackingAvailable(this)) View.VISIBLE else View.GONE

                                // Each menu item gets its own action object, constructed with this
                                // activity.
                                ViewExtensions.setOnClickWithDebounce(binding.miExportData, PrivacySendDataAction(this))
                                ViewExtensions.setOnClickWithDebounce(binding.miDeleteAccount, PrivacyDeleteAccountAction(this))
                                ViewExtensions.setOnClickWithDebounce(binding.miPrivacyLink, PrivacyPolicyAction(this))
                                ViewExtensions.setOnClickWithDebounce(binding.miThirdParty, PrivacyLicensesAction(this))
                                ViewExtensions.setOnClickWithDebounce(binding.miTracking, PrivacyTrackingConsentAction(this))

                                (binding.toolbar.backButton as ImageButton).setOnClickListener {
                                    // Routing through the dispatcher makes the toolbar button
                                    // follow the same path as system back, which ends in
                                    // closeWithTransition.
                                    onBackPressedDispatcher.onBackPressed()
                                }

                                // The title is set from code after binding, replacing whatever the
                                // layout gave miTracking.
                                updateTrackingConsentTitle()
                                // Returning here skips the failure path below.
                                return
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId then holds that view's
        // id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun updateTrackingConsentTitle() {
        binding.miTracking.setTitle(getString(R.string.privacy_tracking_consent_menu_item))
    }

    fun openAlviZa(action: String?) {
        val intent = Intent(this, AlviZaActivity::class.java)
        intent.putExtra("ACTION", action)
        // The enter and exit animations are set right after the launch so they apply to this
        // transition.
        resultLauncher.launch(intent)
        overridePendingTransition(R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left)
    }

    override fun onDestroy() {
        // The callback is removed before super.onDestroy.
        backPressedCallback.remove()
        super.onDestroy()
    }
}
