/*
 * Inflates the profile layout by hand, checks that each required child view exists, and packs them
 * into an EmailCodeAccessBinding that the rest of the activity reads. onCreate registers a
 * back-press callback, observes the view model's user data and gives each menu item a click
 * handler. onStart then pushes the stored user data into that LiveData, and onResume refreshes the
 * email item's breadcrumb from the session store. The binding field is set only in onCreate, so
 * onResume depends on onCreate having run first.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import activity.BaseHiltActivity
import activity.EditCountryHandler
import activity.EditEmailHandler
import activity.EditNameHandler
import activity.EditPhoneHandler
import activity.HiddenStoresOpener
import activity.LogoutDialogHandler
import activity.NotificationSettingsOpener
import activity.PrivacyOpener
import app.auth3.NetworkUtils
import app.binding.EmailCodeAccessBinding
import app.email.OrderStatus
import app.ui.DebugPopUpWindow
import extensions.setOnClick
import com.adyen.checkout.qrcode.b_2
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.customview.MenuItemView
import app.binding.ButtonHolder

class ProfileActivity : BaseHiltActivity() {
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Puts breadcrumb under the "DATA" extra, and overrides the transition right after
         * startActivity so the slide animation replaces the default for this launch.
         */
        fun startEditData(context: ProfileActivity, breadcrumb: OrderStatus) {
            val editDataPending =
                Intent(context, EditDataActivity::class.java).apply {
                    putExtra("DATA", breadcrumb)
                }
            context.startActivity(editDataPending)
            context.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left,
            )
        }
    }

    val viewModel by viewModels<ProfileViewModel>()
    internal lateinit var binding: EmailCodeAccessBinding
    /**
     * The callback is enabled from construction, so it handles every back press while registered;
     * onDestroy removes it.
     */
    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NetworkUtils.navigateBack(this@ProfileActivity)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and without attaching, so the root can later be cast and passed
        // to setContentView directly.
        val view = layoutInflater.inflate(R.layout.profile_view, null, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup stops onCreate with a NullPointerException naming the resource if the view
        // is absent, so a layout that drops an ID fails at launch rather than on first use.
        val miCountry = ViewBindings.findChildViewById<MenuItemView>(view, R.id.miCountry) ?: missingView(R.id.miCountry)
        val miEmail = ViewBindings.findChildViewById<MenuItemView>(view, R.id.miEmail) ?: missingView(R.id.miEmail)
        val miLogout = ViewBindings.findChildViewById<MenuItemView>(view, R.id.miLogout) ?: missingView(R.id.miLogout)
        val miName = ViewBindings.findChildViewById<MenuItemView>(view, R.id.miName) ?: missingView(R.id.miName)
        val miNotificationSettings =
            ViewBindings.findChildViewById<MenuItemView>(view, R.id.miNotificationSettings) ?: missingView(R.id.miNotificationSettings)
        val miPhoneNumber = ViewBindings.findChildViewById<MenuItemView>(view, R.id.miPhoneNumber) ?: missingView(R.id.miPhoneNumber)
        val miPrivacy = ViewBindings.findChildViewById<MenuItemView>(view, R.id.miPrivacy) ?: missingView(R.id.miPrivacy)
        val miUnlockedStores = ViewBindings.findChildViewById<MenuItemView>(view, R.id.miUnlockedStores) ?: missingView(R.id.miUnlockedStores)
        val alriVel = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.alriVel) ?: missingView(R.id.alriVel)
        val svMenuItems = ViewBindings.findChildViewById<ScrollView>(view, R.id.svMenuItems) ?: missingView(R.id.svMenuItems)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar) ?: missingView(R.id.toolbar)
        val toolbar = ButtonHolder.bind(toolbarView)
        // Only checked for presence; the header is not kept in the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.tvAccountHeader) ?: missingView(R.id.tvAccountHeader)
        val tvPersonalDetailsHeader =
            ViewBindings.findChildViewById<TextView>(view, R.id.tvPersonalDetailsHeader) ?: missingView(R.id.tvPersonalDetailsHeader)
        val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tvVersion) ?: missingView(R.id.tvVersion)
        // Throws ClassCastException if the layout's root is ever changed from a LinearLayout.
        val root = view as LinearLayout
        binding =
            EmailCodeAccessBinding(
                root,
                miCountry,
                miEmail,
                miLogout,
                miName,
                miNotificationSettings,
                miPhoneNumber,
                miPrivacy,
                miUnlockedStores,
                alriVel,
                svMenuItems,
                toolbar,
                tvPersonalDetailsHeader,
                tvVersion,
            )
        setContentView(root)

        // Registered without a lifecycle owner, which is why onDestroy removes it by hand.
        onBackPressedDispatcher.addCallback(backPressCallback)
        // With this activity as the lifecycle owner, updates are delivered only while the activity
        // is at least started.
        viewModel.userData.observe(this, b_2(4, this))

        binding.toolbar.title.setText(R.string.profile_toolbar_title)
        DebugPopUpWindow(this, binding.tvVersion)

        binding.miName.setOnClick(EditNameHandler(this))
        binding.miEmail.setOnClick(EditEmailHandler(this))
        binding.miPhoneNumber.setOnClick(EditPhoneHandler(this))
        binding.miCountry.setOnClick(EditCountryHandler(this))
        binding.miNotificationSettings.setOnClick(NotificationSettingsOpener(this))
        binding.miUnlockedStores.setOnClick(HiddenStoresOpener(this))
        binding.miPrivacy.setOnClick(PrivacyOpener(this))
        binding.miLogout.setOnClick(LogoutDialogHandler(this))
        // Goes through the dispatcher so the toolbar button reaches backPressCallback the same way
        // the system back gesture does.
        binding.toolbar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        NetworkUtils.setStatusBarColor(window, this, R.color.neutral_10)
        attachToolbarToScrollView(binding.toolbar.root, binding.svMenuItems)
    }

    /** Lifts the toolbar above the menu once the menu is scrolled. */
    private fun attachToolbarToScrollView(toolbar: View, scrollView: ScrollView) {
        // For example, scrollY 0 gives elevation 0f, and any positive offset gives 4 dp converted
        // to pixels, so the shadow appears only once the content has moved under the toolbar.
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            toolbar.elevation = if (scrollY > 0) NetworkUtils.dpToPx(4).toFloat() else 0f
        }
    }

    override fun onDestroy() {
        backPressCallback.remove()
        super.onDestroy()
    }

    /**
     * The breadcrumb is shown when the email is unverified or an email change request is pending;
     * a verified email with no request gives false. Because it reads the session store directly,
     * it is recomputed on every return to this screen.
     */
    override fun onResume() {
        super.onResume()
        binding.miEmail.setEmailBreadcrumb(
            !viewModel.userSessionStore.userData.isUserEmailVerified || viewModel.userSessionStore.userData.hasActiveEmailChangeRequest,
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from an edit screen reloads the stored data; setting
        // value on the main thread notifies the observer added in onCreate.
        viewModel.userData.value = viewModel.userSessionStore.getUserData()
    }
}
