/*
 * Collects the e-mail address and, for a sign-up, also a country and terms consent, then hands
 * them to EmailAccessViewModel and opens whatever screen it asks for. The views are built in code
 * by createViews and kept in binding. Continue calls submitEmail until the view model sets
 * signUpNeeded, which happens when the server answers "TERMS"; showSignUp then relabels the
 * screen, reveals the country and terms views and builds the country popup. Loading, errors and
 * navigation come back through LiveData observers registered in onCreate.
 */
package com.app.tgtg.activities.login.email

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import activity.BaseHiltActivity
import app.auth3.NetworkUtils
import app.navigation.NavigationRequest
import app.ui.CountryPopup
import com.adyen.checkout.bcmc.BcmcFieldFocusListener
import com.app.tgtg.R
import com.app.tgtg.activities.login.terms.TermsConsentView
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.Country
import com.google.android.material.textfield.TextInputEditText
import observers.ObserverWrapper

/** Asks for the e-mail address to log in or sign up with. */
class EmailAccessActivity : BaseHiltActivity() {

    /** The screen's views. */
    class Views(
        val root: LinearLayout,
        val title: TextView,
        val emailInput: TextInputEditText,
        val countryText: TextView,
        val termsView: TermsConsentView,
        val btnContinue: Button,
        val loadingView: TGTGLoadingView,
    )

    /**
     * Null until onCreate assigns it; updateEmailState and showSignUp do nothing while it is null.
     */
    var binding: Views? = null
    val viewModel: EmailAccessViewModel by viewModels()
    /**
     * Built once, on the first switch to sign-up; until then a tap on the country text opens
     * nothing.
     */
    var countryPopup: CountryPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = createViews()
        binding = views
        setContentView(views.root)

        views.emailInput.onFocusChangeListener = BcmcFieldFocusListener(1, this)
        views.btnContinue.setOnClickListener {
            val email = views.emailInput.text.toString().trim()
            // The LiveData holds a nullable Boolean, so the comparison with true treats null like
            // false.
            if (viewModel.signUpNeeded.value == true) viewModel.signUp(email) else viewModel.submitEmail(email)
        }
        views.countryText.setOnClickListener { countryPopup?.showAtLocation(it, Gravity.CENTER, 0, 0) }
        // The terms view is configured before bind(), and onChecked is assigned after it, so only
        // later checks turn the Continue button on or off.
        views.termsView.areAllGivenByDefault = true
        views.termsView.bind()
        views.termsView.onChecked = { views.btnContinue.isEnabled = it }

        // true shows the loading view and false removes it from the layout.
        viewModel.loading.observe(this) { views.loadingView.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.signUpNeeded.observe(this) { showSignUp(it) }
        viewModel.errorMessage.observe(this, ObserverWrapper { res: Int -> Toast.makeText(this, res, Toast.LENGTH_LONG).show() })
        viewModel.error.observe(this, ObserverWrapper { e: Throwable -> NetworkUtils.showError(this, e) })
        // Anything that is not a NavigationRequest is ignored. A request to finish the current
        // screen or the whole affinity both end only this activity, through finish().
        viewModel.navigationEvent.observe(this) { event ->
            if (event is NavigationRequest) {
                startActivity(event.createIntent(this))
                overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                if (event.finishCurrent || event.finishAffinity) finish()
            }
        }
    }

    /** Marks the address as checked once the field is left with a valid one. */
    fun updateEmailState(isValid: Boolean) {
        // The check mark is drawn at the end of the field; 0 in that slot removes it.
        binding?.emailInput?.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isValid) android.R.drawable.checkbox_on_background else 0, 0)
    }

    /**
     * Toggles between the log-in and sign-up forms. Only the sign-up form shows the country picker
     * and the terms.
     */
    private fun showSignUp(signUp: Boolean) {
        val views = binding ?: return
        views.title.setText(if (signUp) R.string.email_access_signup_title else R.string.email_access_title)
        views.btnContinue.setText(if (signUp) R.string.email_access_signup_button else R.string.email_access_continue)
        views.countryText.visibility = if (signUp) View.VISIBLE else View.GONE
        views.termsView.visibility = if (signUp) View.VISIBLE else View.GONE
        // The country list is copied when the popup is built, so later changes to the app settings
        // do not reach an open screen.
        if (signUp && countryPopup == null) {
            countryPopup = CountryPopup(this, ArrayList(viewModel.countries()), object : CountryPopup.OnCountrySelectedListener {
                // The chosen country is stored on the view model, and signUp sends its iso.
                // Missing terms or privacy URLs are passed on as "".
                override fun onCountrySelected(country: Country) {
                    viewModel.country = country
                    views.countryText.text = country.displayName
                    views.termsView.setCountry(country)
                    views.termsView.setTermsLinks(this@EmailAccessActivity, country.termsUrl ?: "", country.privacyUrl ?: "")
                    countryPopup?.dismiss()
                }
            })
        }
    }

    private fun createViews(): Views {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        // 24 dp converted to pixels; at a density of 2.0 this is 48 px on each side.
        val padding = (24 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)
        val title = TextView(this)
        title.setText(R.string.email_access_title)
        title.textSize = 24f
        val emailInput = TextInputEditText(this)
        emailInput.setHint(R.string.email_access_hint)
        emailInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        val countryText = TextView(this)
        countryText.setText(R.string.terms_no_country_selected)
        countryText.visibility = View.GONE
        val termsView = TermsConsentView(this)
        termsView.visibility = View.GONE
        val btnContinue = Button(this)
        btnContinue.setText(R.string.email_access_continue)
        val loadingView = TGTGLoadingView(this, null)
        loadingView.visibility = View.GONE
        // A lambda, so each view gets its own LayoutParams instance instead of sharing one.
        val params = { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        for (view in listOf(title, emailInput, countryText, termsView, btnContinue, loadingView)) root.addView(view, params())
        return Views(root, title, emailInput, countryText, termsView, btnContinue, loadingView)
    }
}
