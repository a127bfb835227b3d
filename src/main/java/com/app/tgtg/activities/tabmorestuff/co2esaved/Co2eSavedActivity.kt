/*
 * Shows how much CO2e the user has saved, both as a total and as everyday comparisons such as
 * electricity, phone charges, coffee and showers. onCreate binds the layout by hand, then
 * registers the observers and fills in the static text. Only after that does it start the fetch.
 * The activity itself writes the fetched data into the view model's response and loading values,
 * and it observes those values to switch between the content, the loading popup and the error
 * view. Which unit and which wording are shown depends on PriceDistanceFormat.usesMiles() and on
 * the user's country.
 */
package com.app.tgtg.activities.tabmorestuff.co2esaved

import app.model.UiAction
import app.analytics.AnalyticsEvent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.PriceDistanceFormat
import androidx.lifecycle.viewModelScope
import activity.BaseHiltActivity as BaseActivity
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import app.binding.BottomNavBinding
import app.binding.Co2eSavedRowBinding
import app.binding.CardRowBinder
import app.binding.ScrollErrorBinding
import app.ui.LoadingPopup
import app.itemview.callbacks.ClickHandler
import app.event.Event
import app.event.i_2
import kotlinx.coroutines.launch
import app.prefs.PrefsStore
import app.settings.UserDataManager
import util.ViewUtils

class Co2eSavedActivity : BaseActivity() {

    private val viewModel: Co2eSavedViewModel by viewModels()
    private lateinit var binding: ScrollErrorBinding
    /**
     * Created the first time it is used. Both the isLoading observer and showError hide it, so the
     * popup is shared by the loading and error paths.
     */
    private val loadingPopup by lazy { LoadingPopup(this) }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Swaps the content for the error view and hides the toolbar info button. It also closes
         * any loading popup first, so the popup never stays over the error.
         */
        fun showError(activity: Co2eSavedActivity, action: UiAction) {
            with(activity) {
                loadingPopup.hide()
                binding.run {
                    primaryView.visibility = View.GONE
                    errorView.visibility = View.VISIBLE
                    (innerHeight.cardView as ImageButton).visibility = View.GONE
                    errorView.setAction(action)
                }
            }
        }
    }

    /**
     * Enabled from the start and added to the dispatcher in onCreate. onDestroy removes it again.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            ViewUtils.closeScreen(this@Co2eSavedActivity, false, true, 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent because setContentView attaches it later.
        val root = layoutInflater.inflate(R.layout.activity_co2e_saved, null, false)

        // Builds the exception with the resource name rather than the raw ID, so a layout mismatch
        // names the view that is missing.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

        // Binds every required child view in layout order, failing on the first one that is absent
        val bottomNavView = ViewBindings.findChildViewById(root, R.id.bottomNav) as View? ?: throw missingView(root, R.id.bottomNav)
        val header = BottomNavBinding.bind(bottomNavView)
        val scrollView = ViewBindings.findChildViewById(root, R.id.cvCo2eSavedContent) as ScrollView?
            ?: throw missingView(root, R.id.cvCo2eSavedContent)
        val errorView = ViewBindings.findChildViewById(root, R.id.errorView) as GenericErrorView?
            ?: throw missingView(root, R.id.errorView)
        val electricityView = ViewBindings.findChildViewById(root, R.id.savedElectricity) as View?
            ?: throw missingView(root, R.id.savedElectricity)
        val electricity = Co2eSavedRowBinding.bind(electricityView)
        val hotCoffeeView = ViewBindings.findChildViewById(root, R.id.savedHotCoffee) as View?
            ?: throw missingView(root, R.id.savedHotCoffee)
        val hotCoffee = Co2eSavedRowBinding.bind(hotCoffeeView)
        val showeringView = ViewBindings.findChildViewById(root, R.id.savedHotShowering) as View?
            ?: throw missingView(root, R.id.savedHotShowering)
        val showering = Co2eSavedRowBinding.bind(showeringView)
        val phoneView = ViewBindings.findChildViewById(root, R.id.savedPhoneCharges) as View?
            ?: throw missingView(root, R.id.savedPhoneCharges)
        val phone = Co2eSavedRowBinding.bind(phoneView)
        val toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar) as View? ?: throw missingView(root, R.id.toolbar)
        val actionButton = ViewBindings.findChildViewById(toolbarView, R.id.ibAction) as ImageButton?
            ?: throw missingView(toolbarView, R.id.ibAction)
        val backButton = ViewBindings.findChildViewById(toolbarView, R.id.ivToolbarBack) as ImageButton?
            ?: throw missingView(toolbarView, R.id.ivToolbarBack)
        // The toolbar root is passed twice to CardRowBinder, once as its root and once as a row
        // view.
        val toolbarLayout = toolbarView as LinearLayout
        val titleView = ViewBindings.findChildViewById(toolbarView, R.id.tvToolbarTitle) as TextView?
            ?: throw missingView(toolbarView, R.id.tvToolbarTitle)
        val toolbar = CardRowBinder(toolbarLayout, actionButton, backButton, toolbarLayout, titleView)
        // tvSubTitle is only checked to exist. It is not stored in the binding.
        if (ViewBindings.findChildViewById(root, R.id.tvSubTitle) as TextView? == null) {
            throw missingView(root, R.id.tvSubTitle)
        }
        val rootLayout = root as ConstraintLayout
        binding = ScrollErrorBinding(
            rootLayout, header, scrollView, errorView, electricity, hotCoffee, showering, phone, toolbar
        )
        // binding must be assigned before the observers below are registered, because every
        // callback reads it.
        setContentView(rootLayout)
        ViewUtils.applyStatusBarColor(window, this, R.color.beige_10)
        onBackPressedDispatcher.addCallback(backCallback)

        with(viewModel) {
            // The callback ignores the payload. It only swaps the error view for the content once
            // a response arrives.
            i_2.observeOnce(response, this@Co2eSavedActivity) {
                binding.errorView.visibility = View.GONE
                binding.primaryView.visibility = View.VISIBLE
            }
            isLoading.observe(this@Co2eSavedActivity) { showLoading ->
                if (showLoading) loadingPopup.show(binding.root) else loadingPopup.hide()
            }
            // Clears loading before showing the error so the popup is dismissed through the
            // observer as well as directly in showError.
            i_2.observeOnce(error, this@Co2eSavedActivity) { action ->
                loading.value = false
                showError(this@Co2eSavedActivity, action)
            }
        }

        // Back goes through the dispatcher, so the toolbar button and the system back gesture both
        // end in backCallback.
        with(binding.innerHeight) {
            (checkedIv as ImageButton).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
            (cardView as ImageButton).setOnClickListener(ClickHandler(11, this@Co2eSavedActivity))
        }

        with(binding.innerHeight) {
            (title as TextView).text = getString(R.string.co2e_saved_toolbar_title)
            (title as TextView).contentDescription = getString(R.string.voice_over_co2e_saved_title)
            val infoButton = cardView as ImageButton
            infoButton.setImageResource(R.drawable.system_icon_info_neutral_80)
            infoButton.contentDescription = getString(R.string.voice_over_co2e_saved_info_icon)
        }

        with(binding.footer) {
            tvTotal.text = getString(R.string.co2e_saved_total_saved)
            bottomNavShadow.setImageResource(R.drawable.gfx_co2e_icon_small)
            // Imperial units show the saved amount converted from kilograms to pounds
            val message = if (PriceDistanceFormat.usesMiles()) {
                // Worked example: a saved value of 10 becomes 22.046, and toInt truncates it to
                // 22. A missing value shows 0.
                String.format(
                    getString(R.string.co2e_saved_lb_value),
                    ((PrefsStore.impact.co2eSaved?.value ?: 0) * 2.2046).toInt()
                )
            } else {
                // The metric branch passes the stored value unchanged. A null value also becomes 0
                // here.
                String.format(getString(R.string.co2e_saved_kg_value), PrefsStore.impact.co2eSaved?.value ?: 0)
            }
            tvTotalNumber.text = message
        }

        with(binding.secondaryView) {
            when {
                // This branch wins over the country check, so a Canadian user still gets this
                // message when PriceDistanceFormat.usesMiles() holds.
                PriceDistanceFormat.usesMiles() -> label.text = getString(R.string.co2e_saved_electricity_usa_message)
                // The country code is compared ignoring case, so "ca" also matches. A null code
                // falls through to the European message.
                UserDataManager.currentUserData().countryIso != null &&
                    UserDataManager.currentUserData().countryIso.equals("CA", true) ->
                    label.text = getString(R.string.co2e_saved_electricity_canadian_message)
                else -> label.text = getString(R.string.co2e_saved_electricity_european_message)
            }
            icon.setImageResource(R.drawable.gfx_electricity)
        }
        with(binding.view) {
            label.text = getString(R.string.co2e_saved_phone_charges_message)
            icon.setImageResource(R.drawable.gfx_smartphone)
        }
        with(binding.tertiaryView) {
            label.text = getString(R.string.co2e_saved_hot_coffee_message)
            icon.setImageResource(R.drawable.gfx_hot_coffee)
        }
        with(binding.quaternaryView) {
            // The visible text and the voice-over text are switched together, so screen readers
            // hear the same unit system that is displayed.
            if (PriceDistanceFormat.usesMiles()) {
                label.text = getString(R.string.co2e_saved_hot_showering_usa_message)
                label.contentDescription = getString(R.string.voice_over_co2e_saved_hot_showering_usa_message)
            } else {
                label.text = getString(R.string.co2e_saved_hot_showering_message)
                label.contentDescription = getString(R.string.voice_over_co2e_saved_hot_showering_message)
            }
            icon.setImageResource(R.drawable.gfx_showers)
        }

        with(viewModel) {
            // Setting loading first makes the popup appear before the request starts. The
            // coroutine runs in viewModelScope rather than the activity's scope.
            loading.value = true
            viewModelScope.launch {
                // The result is wrapped in an Event before it is posted to response, which the
                // observer registered above reacts to.
                response.value = Event(userRepository.getCo2eSaved())
                loading.value = false
            }
        }
        // Runs on every onCreate, so it also fires when the activity is recreated.
        viewModel.eventTracker.trackScreen(AnalyticsEvent.SCREEN_CO2_SAVED)
        observeWindowInsets()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a popup that may still be showing, then unregisters the back callback added in
        // onCreate.
        if (loadingPopup.isShowing) loadingPopup.hide()
        backCallback.remove()
    }
}
