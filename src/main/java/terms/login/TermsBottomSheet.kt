/*
 * Shows a bottom sheet where the user picks a country and accepts terms before a Facebook or
 * Google sign-in continues. onCreateView inflates the layout and builds the binding, and it throws
 * if any required child view is missing. onViewCreated then attaches observers to the
 * activity-scoped LoginViewModel, requests the country list, and wires up the country field, the
 * consent view and the Continue button. Login results from the view model either dismiss the sheet
 * with a toast or, on status 4, hide the spinner and re-enable the button. updateCountry pushes a
 * chosen country into the view model and the consent view, and CountrySelectListener forwards
 * popup picks to it.
 */
package terms.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth3.NetworkUtils
import app.base.FacebookSignInCallback
import app.base.GoogleSignInCallback
import app.binding.TermsBottomSheetBinding
import app.ui.CountryPopup
import com.adyen.checkout.qrcode.d_2
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginViewModel
import com.app.tgtg.activities.login.terms.TermsConsentView
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.Country
import com.facebook.login.widget.LoginButton
import extensions.ViewExtensions
import login.LoginResult
import login.SignInMethod
import observers.ObserverWrapper
import signin.FacebookLoginHelper
import signin.GoogleSignInHelper

class TermsBottomSheet : BottomSheetFragment() {

    /**
     * Scoped to the host activity, so the sign-in method, country and helpers stored here outlive
     * this sheet.
     */
    val viewModel: LoginViewModel by activityViewModels()
    /**
     * Assigned only when onCreateView finds every view; later code dereferences it with !!, so any
     * use before that throws.
     */
    var binding: TermsBottomSheetBinding? = null
    var countryPopup: CountryPopup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.terms_bottom_sheet, container, false)
        // Each required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.btnContinue
        val btnContinue = ViewBindings.findChildViewById(view, R.id.btnContinue) as Button?
        if (btnContinue != null) {
            missingId = R.id.btnFacebookLogin
            val btnFacebookLogin = ViewBindings.findChildViewById(view, R.id.btnFacebookLogin) as LoginButton?
            if (btnFacebookLogin != null) {
                missingId = R.id.countryTitle
                val countryTitle = ViewBindings.findChildViewById(view, R.id.countryTitle) as TextView?
                if (countryTitle != null) {
                    missingId = R.id.etCountryText
                    val etCountryText = ViewBindings.findChildViewById(view, R.id.etCountryText) as TextView?
                    if (etCountryText != null) {
                        missingId = R.id.loading
                        val loading = ViewBindings.findChildViewById(view, R.id.loading) as TGTGLoadingView?
                        if (loading != null) {
                            missingId = R.id.termsView
                            val termsView = ViewBindings.findChildViewById(view, R.id.termsView) as TermsConsentView?
                            if (termsView != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                                if (title != null) {
                                    // The layout's root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = TermsBottomSheetBinding(root, btnContinue, btnFacebookLogin, countryTitle, etCountryText, loading, termsView, title)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup failed, and missingId then holds that view's id,
        // which the message reports by resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // run brings the binding's views into scope by bare name, such as loading, termsView and
        // btnContinue.
        binding!!.run {

            // Spinner shows from the start; it is hidden again once the countries arrive and on status 4.
            loading.visibility = View.VISIBLE

            // The nested run resolves countries, onError, onSuccess and fetchCountries against the
            // view model.
            viewModel.run {

                // The popup is rebuilt on every country list emission, which also hides the spinner and
                // chooses the device's country. Until the first one, countryPopup is null and taps on
                // the country field do nothing.
                countries.observe(this@TermsBottomSheet, d_2(3, this@TermsBottomSheet))

                // The observers are tied to the fragment's lifecycle, and every error shows a
                // message and closes the sheet.
                onError.observe(this@TermsBottomSheet, ObserverWrapper { loginException: Throwable ->
                    NetworkUtils.showError(requireContext(), loginException)
                    dismiss()
                })
                // For example, status 2 with a null error shows the generic undefined-error text
                // and dismisses the sheet, while status 4 keeps the sheet open so Continue can be
                // pressed again.
                onSuccess.observe(this@TermsBottomSheet, ObserverWrapper { loginResult: LoginResult ->
                    when (loginResult.status) {
                        // These statuses need no handling here
                        1, 3, 5 -> {  }
                        2, 6 -> {
                            // error is used as a string resource id, and null falls back to the
                            // generic text.
                            Toast.makeText(requireContext(), resources.getText(loginResult.error ?: R.string.generic_err_undefined_error), Toast.LENGTH_SHORT).show()
                            dismiss()
                        }
                        4 -> {
                            ViewExtensions.setVisible(binding!!.loading, false)
                            binding!!.btnContinue.isEnabled = true
                        }
                        7 -> {
                            Toast.makeText(requireContext(), resources.getText(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), Toast.LENGTH_SHORT).show()
                            dismiss()
                        }
                        else -> {
                            // Any status not listed above, such as 0 or 8, ends up here with the
                            // busy-servers text as the fallback.
                            Toast.makeText(requireContext(), resources.getText(loginResult.error ?: R.string.generic_error_servers_are_busy), Toast.LENGTH_SHORT).show()
                            dismiss()
                        }
                    }
                })

                // Starts the load whose result reaches the countries observer registered above.
                fetchCountries()

                // Country
                ViewExtensions.setClickListener(etCountryText) {
                    this@TermsBottomSheet.countryPopup?.showAtLocation(it, Gravity.CENTER, 0, 0)
                }

                // Terms Consent
                termsView.areAllGivenByDefault = true
                termsView.bind()
                // The button's enabled state follows each consent callback, so unchecking a
                // consent disables Continue again.
                termsView.onChecked = { binding!!.btnContinue.isEnabled = it }

                // Continue
                ViewExtensions.setClickListener(btnContinue) {
                    // Without a network, the button stays enabled and only a toast appears.
                    if (NetworkUtils.isNetworkAvailable(requireContext())) {
                        // Disabled so repeated taps can't start another sign-in; status 4
                        // re-enables it, and other results dismiss the sheet.
                        binding!!.btnContinue.isEnabled = false
                        binding!!.loading.visibility = View.VISIBLE

                        // Every method other than FACEBOOK takes the Google path.
                        if (viewModel.signInMethod == SignInMethod.FACEBOOK) {
                            // The helper is kept on the activity-scoped view model and wired to
                            // FacebookSignInCallback before the click starts the flow.
                            viewModel.facebookLoginHelper = FacebookLoginHelper(requireContext(), binding!!.btnFacebookLogin as LoginButton).apply {
                                listener = FacebookSignInCallback(viewModel)
                            }
                            (binding!!.btnFacebookLogin as LoginButton).run { performClick() }
                        } else {
                            // The result is delivered to the host activity rather than this
                            // fragment, because startActivityForResult is called on the activity.
                            val hostActivity = requireActivity()
                            val googleSignInHelper = GoogleSignInHelper(hostActivity).apply {
                                listener = GoogleSignInCallback(viewModel)
                            }
                            viewModel.googleSignInHelper = googleSignInHelper
                            // 4321 is the Google sign-in request code
                            hostActivity.startActivityForResult(googleSignInHelper.signInClient.signInIntent, 4321)
                        }
                    } else {
                        Toast.makeText(requireContext(), resources.getText(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // Track
        EventTracker.logEvent2(AnalyticsEvent.SCREEN_THIRDPARTY_TERMS)
    }

    /**
     * A null country shows a placeholder and passes empty strings for both links, while a country
     * with a null termsUrl or privacyUrl passes an empty string for just that link.
     */
    fun updateCountry(country: Country?) {
        viewModel.country = country
        binding!!.termsView.setCountry(country)

        if (country == null) {
            binding!!.etCountryText.setText(R.string.terms_no_country_selected)
            binding!!.termsView.setTermsLinks(requireActivity(), "", "")
        } else {
            binding!!.etCountryText.text = country.displayName
            binding!!.termsView.setTermsLinks(requireActivity(), country.termsUrl ?: "", country.privacyUrl ?: "")
        }
    }

    /**
     * Sends each country picked in the popup to updateCountry on the given fragment.
     */
    class CountrySelectListener(val fragment: TermsBottomSheet) : CountryPopup.OnCountrySelectedListener {
        override fun onCountrySelected(country: Country) {
            fragment.updateCountry(country)
        }
    }
}
