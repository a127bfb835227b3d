/*
 * Lets the user enter a voucher code, which may be prefilled from the saved-state "code" entry. It
 * wires the continue button, the toolbar back button, the keyboard action and a text watcher to
 * external listener classes. Views are bound by hand into an ActionBinding whose secondary view is
 * the code field and whose tertiary view is the toolbar holder. showError marks the field with an
 * error background and message, while openVoucherDetail forwards a VoucherDetails to
 * VoucherDetailActivity and closes this screen. Back presses relaunch the app differently
 * depending on the onboarding flag.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import app.analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.h2_2
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.q_2
import app.ui.callbacks2.ActionConsumer
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import app.input.ThrottledClickListener
import app.prefs.PrefsStore
import app.binding.ButtonHolder
import app.auth3.ActivityLauncher

import app.auth3.NetworkUtils
import app.binding.ActionBinding
import app.voucher.ui.ButtonEnablingTextWatcher
import app.voucher.ui.EditorActionClickListener
import activity.BaseHiltActivity as VoucherBaseActivity

class AddVoucherActivity : VoucherBaseActivity() {
    lateinit var binding: ActionBinding
    val viewModel: AddVoucherViewModel by viewModels()
    /**
     * The callback is always enabled, so it replaces the default back handling for as long as it
     * is registered; it is unregistered in onDestroy.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.isOnboarding()) {
                val activityLauncher = ActivityLauncher(this@AddVoucherActivity)
                activityLauncher.action = ActivityLauncher.Action.FORCE_SHOW_DISCOVER
                activityLauncher.forceShow = true
                activityLauncher.launch()
            } else {
                ActivityLauncher(this@AddVoucherActivity).apply { clearBackStack = true }.launch()
            }
        }
    }

    /**
     * errorStringId must be a string resource id, because an unknown id makes getString throw. The
     * message and the error background stay in place after this call, since nothing shown here
     * resets them.
     */
    fun showError(errorStringId: Int) {
        val string2 = resources.getString(errorStringId)
        binding.quaternaryView.text = string2
        binding.quaternaryView.visibility = View.VISIBLE
        (binding.secondaryView as EditText).background = AppCompatResources.getDrawable(this, R.drawable.add_voucher_text_field_error_background)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewInflate = layoutInflater.inflate(R.layout.activity_add_voucher, null, false)
        // Binds the inflated layout; the id of the first missing view ends up in the exception below.
        var i = R.id.btnContinue
        val button = ViewBindings.findChildViewById(viewInflate, R.id.btnContinue) as Button?
        if (button != null) {
            i = R.id.description
            if (ViewBindings.findChildViewById(viewInflate, R.id.description) as TextView? != null) {
                i = R.id.textField
                val editText = ViewBindings.findChildViewById(viewInflate, R.id.textField) as EditText?
                if (editText != null) {
                    i = R.id.toolbar
                    val viewFindChildViewById = ViewBindings.findChildViewById(viewInflate, R.id.toolbar) as View?
                    if (viewFindChildViewById != null) {
                        // The toolbar is an included layout bound through ButtonHolder, so its
                        // title and back button are reached through the holder.
                        val buttonHolderBind = ButtonHolder.bind(viewFindChildViewById)
                        i = R.id.tvError
                        val textView = ViewBindings.findChildViewById(viewInflate, R.id.tvError) as TextView?
                        if (textView != null) {
                            // The cast assumes the layout root is a ConstraintLayout; any other
                            // root type would throw ClassCastException.
                            val constraintLayout = viewInflate as ConstraintLayout
                            binding = ActionBinding(constraintLayout, button, editText, buttonHolderBind, textView)
                            setContentView(constraintLayout)
                            onBackPressedDispatcher.addCallback(backPressedCallback)
                            // Putting null through SharedPreferences.Editor removes the stored
                            // deep-link code, so it is not offered again; apply writes the change
                            // asynchronously.
                            PrefsStore.appsettings.edit().putString("deeplink_voucher_code", null).apply()
                            // A missing code becomes an empty string, which leaves the field
                            // blank.
                            val str = viewModel.savedStateHandle.get<String>("code") ?: ""
                            (binding.tertiaryView as ButtonHolder).title.setText(R.string.voucher_add_title)
                            (binding.secondaryView as EditText).setText(str)
                            // Plain text input without suggestions
                            (binding.secondaryView as EditText).inputType = 524289
                            (binding.secondaryView as EditText).isFocusable = true
                            (binding.secondaryView as EditText).isFocusableInTouchMode = true
                            // Continue starts enabled only when the prefilled code is non-empty:
                            // "" gives disabled, while "ABC" gives enabled.
                            binding.primaryView.isEnabled = str.length != 0
                            // The click handler is wrapped in ThrottledClickListener, as is the
                            // toolbar back button below.
                            binding.primaryView.setOnClickListener(ThrottledClickListener(ActionConsumer(this, 3, binding)))
                            (binding.tertiaryView as ButtonHolder).backButton.setOnClickListener(ThrottledClickListener(q_2(5, this)))
                            (binding.secondaryView as EditText).setOnEditorActionListener(EditorActionClickListener(0, binding))
                            (binding.secondaryView as EditText).addTextChangedListener(ButtonEnablingTextWatcher(this, binding))
                            NetworkUtils.setStatusBarColor(window, this, R.color.neutral_10)
                            viewModel.analyticsTracker.logEvent(AnalyticsEvent.SCREEN_ADD_VOUCHER)
                            onContentReady()
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i then holds the id of the first missing view,
        // whose resource name goes into the message.
        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(i))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because the callback was added without a lifecycle owner and would otherwise stay
        // registered with the dispatcher.
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // Posts h2_2(15, this) to the main thread half a second after each resume; the delay is
        // scheduled again on every resume, not only the first.
        Handler(Looper.getMainLooper()).postDelayed(h2_2(15, this), 500L)
    }

    companion object {
        const val NO_REQUEST = 0

        @JvmStatic
        fun openVoucherDetail(addVoucherActivity: AddVoucherActivity, voucherDetails: VoucherDetails?) {
            // A null voucherDetails throws NullPointerException here, before any intent is built.
            val details = voucherDetails!!
            // The onboarding flag is forwarded, so the detail screen receives the same
            // IS_ONBOARDING value that this screen received.
            val isOnboarding = addVoucherActivity.viewModel.isOnboarding()
            val intent = Intent(addVoucherActivity, VoucherDetailActivity::class.java)
            intent.putExtra("voucher", details)
            // The detail screen is opened with its toolbar hidden and its button shown.
            intent.putExtra("show_toolbar", false)
            intent.putExtra("show_button", true)
            intent.putExtra("IS_ONBOARDING", isOnboarding)
            addVoucherActivity.startActivity(intent)
            // Finishing right after startActivity removes this screen from the back stack, so
            // going back from the detail screen does not return to code entry.
            addVoucherActivity.finish()
        }
    }
}
