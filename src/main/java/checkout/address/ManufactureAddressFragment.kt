/*
 * Builds and runs a checkout address form that sits inside a parent fragment. onCreateView looks
 * up every view of the layout and packs them into a FormBinding. onViewCreated reads an item, an
 * optional server validation response and an optional prefilled address from the arguments, then
 * adapts the form to the pickup country, prefills the fields and wires the listeners. On submit,
 * the validators mark each bad field, and the code either builds a UserAddress for the parent
 * through AddressDetailsListener or reports the failed field names to the view model. countryCode
 * decides between the street and house-number form used for NL and BE and a free address line used
 * elsewhere, and binding must exist before any method but onCreateView runs.
 */
package checkout.address

import android.content.Context
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import app.analytics.AnalyticsEvent
import app.binding.FormBinding
import extensions.ViewExtensions
import logging.Logger
import app.prefs.PrefsStore
import app.ui.ErrorPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.customview.NoChangingBackgroundTextInputLayout
import com.app.tgtg.customview.manufactureaddressfragment.ManufactureAddressFragmentViewModel
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.app.tgtg.model.remote.user.response.AddressField
import com.app.tgtg.model.remote.user.response.UserAddressValidationResponse
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class ManufactureAddressFragment : AddressDetailsBaseFragment() {

    /**
     * Set only in onCreateView when every view is found; reading it earlier, or after a failed
     * lookup, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FormBinding
    /**
     * Uses the activity's ViewModelStore, factory and creation extras, so other fragments of the
     * same activity that ask for this class share one instance, and it outlives this fragment's
     * view.
     */
    val viewModel: ManufactureAddressFragmentViewModel by createViewModelLazy(
            ManufactureAddressFragmentViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Read from the "item" argument; when it is null, onViewCreated calls onMissingItem and stops
     * before any field or listener is set up.
     */
    var item: Item? = null

    var isEditing = false

    /**
     * Becomes true on the first submit tap and is never reset in this class.
     */
    var validationStarted = false

    /**
     * Set when the arguments carry a "validationResponse" key, even if that response says the
     * address is valid; while true, the "Prefilled" analytics update at the end of onViewCreated
     * is skipped.
     */
    var hasServerValidation = false

    /**
     * Filled from the "userAddress" argument when present; the submit listener declares its own
     * local userAddress, which shadows this field.
     */
    var userAddress: UserAddress? = null

    /**
     * Stays empty until onViewCreated reads the pickup country's ISO code; fillAddressLines and
     * the submit listener compare it against "NL" and "BE".
     */
    var countryCode: String = ""

    /**
     * Every callback here casts parentFragment to this interface, so a parent that does not
     * implement it makes those casts throw ClassCastException.
     */
    interface AddressDetailsListener {

        fun onMissingItem()

        fun onCloseRequested()

        fun onAddressConfirmed(userAddress: UserAddress)

        fun onAddressChanged(userAddress: UserAddress)
    }

    companion object {

        /**
         * Drops every character that is neither a digit nor a space, and treats null as empty; for
         * example "+31 (0)6" becomes "31 06" and null becomes "".
         */
        fun digitsOnly(value: String?): String {
            val digitsOnly = java.util.regex.Pattern.compile("[^0-9 ]")
            return digitsOnly.matcher(value ?: "").replaceAll("")
        }
    }

    /**
     * Each call adds one more AddressTextWatcher to input, so calling it twice on the same field
     * leaves two watchers running on every edit.
     */
    fun attachValidationWatcher(
        errorLayout: TextInputLayout?,
        input: EditText,
        counterpart: EditText? = null,
        isEmail: Boolean = false,
        isPhone: Boolean = false
    ) {
        input.addTextChangedListener(
            AddressTextWatcher(
                isEmail,
                this,
                isPhone,
                errorLayout,
                input,
                counterpart
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class's onCreateView runs first, but its returned view is not used; this method
        // inflates and returns its own.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        val rootView = inflater.inflate(R.layout.checkout_address_view, container, false)

        // Looks up every view of the layout; the first missing one is reported by its id
        var id = R.id.additionLabelLayout
        // Each lookup reassigns id first, so when `?: return@missingId` leaves the block early, id
        // still holds the view that was not found and the code falls through to the throw; lookups
        // not bound to a val only check that the view exists.
        run missingId@{
            val additionLabelLayout = ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@missingId
            id = R.id.address1Container
            ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@missingId
            id = R.id.address2Container
            val address2Container = ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@missingId
            id = R.id.addressOneLabel
            val addressOneLabel = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.addressTwoLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.addressTwoLabelOptionalLabel
            val addressTwoLabelOptionalLabel = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.bottomCorrectionLayout
            val bottomCorrectionLayout = ViewBindings.findChildViewById(rootView, id) as FrameLayout? ?: return@missingId
            id = R.id.btnContinue
            val btnContinue = ViewBindings.findChildViewById(rootView, id) as Button? ?: return@missingId
            id = R.id.cityLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.countryError
            val countryError = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.countryLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.emailLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.etAddressOne
            val etAddressOne = ViewBindings.findChildViewById(rootView, id) as TextInputEditText? ?: return@missingId
            id = R.id.etAddressTwo
            val etAddressTwo = ViewBindings.findChildViewById(rootView, id) as TextInputEditText? ?: return@missingId
            id = R.id.etCity
            val etCity = ViewBindings.findChildViewById(rootView, id) as EditText? ?: return@missingId
            id = R.id.etCountry
            val etCountry = ViewBindings.findChildViewById(rootView, id) as TextInputEditText? ?: return@missingId
            id = R.id.etCountryCode
            val etCountryCode = ViewBindings.findChildViewById(rootView, id) as EditText? ?: return@missingId
            id = R.id.etEmail
            val etEmail = ViewBindings.findChildViewById(rootView, id) as TextInputEditText? ?: return@missingId
            id = R.id.etHouseNumber
            val etHouseNumber = ViewBindings.findChildViewById(rootView, id) as EditText? ?: return@missingId
            id = R.id.etHouseNumberAddition
            val etHouseNumberAddition = ViewBindings.findChildViewById(rootView, id) as EditText? ?: return@missingId
            id = R.id.etName
            val etName = ViewBindings.findChildViewById(rootView, id) as TextInputEditText? ?: return@missingId
            id = R.id.etPhone
            val etPhone = ViewBindings.findChildViewById(rootView, id) as EditText? ?: return@missingId
            id = R.id.etPostalCode
            val etPostalCode = ViewBindings.findChildViewById(rootView, id) as EditText? ?: return@missingId
            id = R.id.houseAdditionOptionalLabel
            val houseAdditionOptionalLabel = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.ibClose
            val ibClose = ViewBindings.findChildViewById(rootView, id) as ImageButton? ?: return@missingId
            id = R.id.labelAddressTwoLayout
            ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@missingId
            id = R.id.nameLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.nestedView
            ViewBindings.findChildViewById(rootView, id) as ConstraintLayout? ?: return@missingId
            id = R.id.nlAddressLayout
            val nlAddressLayout = ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@missingId
            id = R.id.nlHouseAdditionLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.nlHouseNumberLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.phoneLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.phoneValidationLabel
            val phoneValidationLabel = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            id = R.id.postalCodeLabel
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId
            // An unchecked cast; if the layout's root is not a ConstraintLayout this throws
            // ClassCastException instead of the missing-view error.
            val root = rootView as ConstraintLayout
            id = R.id.scrollView
            ViewBindings.findChildViewById(rootView, id) as ScrollView? ?: return@missingId
            id = R.id.tilAddressOne
            val tilAddressOne = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.tilAddressTwo
            val tilAddressTwo = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.tilCityName
            val tilCityName = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.tilCountryCode
            val tilCountryCode = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.tilEmail
            val tilEmail = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.tilHouseNumber
            val tilHouseNumber = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.tilHouseNumberAddition
            val tilHouseNumberAddition = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.tilName
            val tilName = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.tilPostalCode
            val tilPostalCode = ViewBindings.findChildViewById(rootView, id) as NoChangingBackgroundTextInputLayout? ?: return@missingId
            id = R.id.title
            ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@missingId

            // FormBinding takes its arguments by position, so their order must match its
            // constructor; root is passed twice, once as the first argument and again near the
            // end.
            binding = FormBinding(
                root, additionLabelLayout, address2Container, addressOneLabel,
                addressTwoLabelOptionalLabel, bottomCorrectionLayout, btnContinue, countryError, etAddressOne,
                etAddressTwo, etCity, etCountry, etCountryCode, etEmail,
                etHouseNumber, etHouseNumberAddition, etName, etPhone, etPostalCode,
                houseAdditionOptionalLabel, ibClose, nlAddressLayout, phoneValidationLabel, root,
                tilAddressOne, tilAddressTwo, tilCityName, tilCountryCode,
                tilEmail, tilHouseNumber, tilHouseNumberAddition, tilName,
                tilPostalCode
            )
            // A non-local return out of the inline run block that leaves onCreateView with the
            // root, so the throw below runs only when a lookup failed.
            return root
        }

        // getResourceName turns the failing id into its package:type/entry name, so the message
        // names the view instead of a raw integer.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        super.onPause()

        // Hides the soft keyboard whenever the fragment pauses; the window token of the root view
        // identifies the window, and flag 0 hides it without conditions.
        val inputManager = binding.rootLayout.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.rootLayout.windowToken, 0)
    }

    /** Marks the field when it is blank and clears the layout's error otherwise. */
    fun validateRequiredFields(field: String, layout: TextInputLayout?, input: EditText, counterpart: EditText? = null): Boolean {
        // isNullOrBlank counts whitespace as missing, so a field holding only "  " fails.
        val valid = !input.text.isNullOrBlank()
        // The `as?` cast gives null for a plain TextInputLayout, and then showFieldError only
        // paints the field background and shows no message or highlight.
        if (valid) layout?.error = null else showFieldError(input, layout as? NoChangingBackgroundTextInputLayout)
        return valid
    }

    fun validateEmail(): Boolean {
        // Matches the whole text against Android's EMAIL_ADDRESS pattern, so an empty field fails
        // and email is in effect required; addressInput is the email input and inputLayout5 its
        // layout.
        val valid = Patterns.EMAIL_ADDRESS.matcher(binding.addressInput.text ?: "").matches()
        if (valid) binding.inputLayout5.error = null else showFieldError(binding.addressInput, binding.inputLayout5)
        return valid
    }

    /** The phone number is optional, so an empty field is valid. */
    fun validatePhone(): Boolean {
        val phone = binding.extraFieldOne.text
        // A non-empty value must match Patterns.PHONE as a whole; the separate country-code field
        // (cityField) is not checked here.
        val valid = phone.isNullOrEmpty() || Patterns.PHONE.matcher(phone).matches()
        if (valid) binding.inputLayout4.error = null else showFieldError(binding.extraFieldOne, binding.inputLayout4)
        return valid
    }

    /**
     * Used for client-side and server-side errors alike, it paints the field with the error
     * background, sets the shared invalid-input message on the layout and highlights it.
     */
    fun showFieldError(field: EditText, layout: NoChangingBackgroundTextInputLayout?) {
        field.setBackgroundResource(R.drawable.checkout_address_background_error)
        layout?.error = resources.getString(R.string.mnu_checkout_address_invalid_input)
        layout?.highlight()

        // Replaces any focus listener the field had before, so the latest call wins; the highlight
        // is repeated whenever focus is gained or lost.
        field.setOnFocusChangeListener { view, hasFocus -> layout?.highlight() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws IllegalStateException if the fragment has no arguments at all,
        // before the null check on item is reached.
        item = requireArguments().getParcelable("item")
        if (item == null) {
            (parentFragment as AddressDetailsListener).onMissingItem()
            return
        }

        // Server validation feedback is handled only when the key is present.
        if (arguments != null && requireArguments().containsKey("validationResponse")) {
            hasServerValidation = true
            val response = requireArguments().getParcelable<UserAddressValidationResponse>("validationResponse")

            // Only an explicit addressValid == false marks fields and shows the popup; a null
            // response or a null flag skips the whole block.
            if (response?.addressValid == false) {
                response.invalidFieldsList?.let { invalidFields ->
                    if (invalidFields.isNotEmpty()) {
                        // These flags gather the phone and address-line problems so that "Phone"
                        // and "Address" are each added once after the loop, however many of their
                        // fields failed; for example, PHONE_NUMBER plus PHONE_COUNTRY_CODE yields
                        // a single "Phone".
                        var spanishServerAddress = false
                        var spanishServerNumber = false
                        val invalidFieldsList = arrayListOf<String>()

                        // Each reported field is mapped to its input, for example NAME to
                        // notesInput with inputLayout8. A field that is reported twice adds its
                        // name twice, and field kinds that are not listed are ignored.
                        for (field in invalidFields) {
                            with(binding) {
                                when (field) {

                                    AddressField.NAME -> {
                                        invalidFieldsList.add("Name")

                                        showFieldError(notesInput, inputLayout8)
                                    }
                                    AddressField.EMAIL -> {
                                        invalidFieldsList.add("Email")

                                        showFieldError(addressInput, inputLayout5)
                                    }
                                    AddressField.PHONE_NUMBER -> {
                                        // The phone inputs do not use showFieldError: they paint
                                        // the field and show the shared footerText. Any focus
                                        // change on that field then hides footerText again as
                                        // INVISIBLE, which keeps its space in the layout.
                                        spanishServerNumber = true

                                        extraFieldOne.setBackgroundResource(R.drawable.checkout_address_background_error)
                                        footerText.visibility = View.VISIBLE
                                        footerText.text = resources.getString(R.string.mnu_checkout_address_invalid_input)
                                        extraFieldOne.setOnFocusChangeListener { view, hasFocus -> footerText.visibility = View.INVISIBLE }
                                    }
                                    AddressField.PHONE_COUNTRY_CODE -> {
                                        spanishServerNumber = true

                                        cityField.setBackgroundResource(R.drawable.checkout_address_background_error)
                                        footerText.visibility = View.VISIBLE
                                        footerText.text = resources.getString(R.string.mnu_checkout_address_invalid_input)
                                        cityField.setOnFocusChangeListener { view, hasFocus -> footerText.visibility = View.INVISIBLE }
                                    }
                                    AddressField.ADDRESS_LINE1 -> {
                                        // ADDRESS_LINE1 and STREET_NAME both mark firstNameInput
                                        // and inputLayout1; they differ only in the analytics name
                                        // they produce.
                                        spanishServerAddress = true

                                        showFieldError(firstNameInput, inputLayout1)
                                    }
                                    AddressField.ADDRESS_LINE2 -> {
                                        spanishServerAddress = true

                                        showFieldError(lastNameInput, inputLayout2)
                                    }
                                    AddressField.STREET_NAME -> {
                                        invalidFieldsList.add("Street")

                                        showFieldError(firstNameInput, inputLayout1)
                                    }
                                    AddressField.HOUSE_NUMBER -> {
                                        invalidFieldsList.add("House_Number")

                                        showFieldError(zipField, inputLayout6)
                                    }
                                    AddressField.HOUSE_NUMBER_ADDITION -> {
                                        // HOUSE_NUMBER_ADDITION marks countryField but adds no
                                        // analytics name, so a response with only this field sends
                                        // no "Invalid_Server" update.
                                        showFieldError(countryField, inputLayout7)
                                    }
                                    AddressField.CITY -> {
                                        invalidFieldsList.add("City")

                                        showFieldError(emailField, inputLayout3)
                                    }
                                    AddressField.POSTAL_CODE -> {
                                        invalidFieldsList.add("Postal_Code")

                                        showFieldError(extraFieldTwo, inputLayout9)
                                    }
                                    else -> {}
                                }
                            }
                        }

                        if (spanishServerNumber) invalidFieldsList.add("Phone")
                        if (spanishServerAddress) invalidFieldsList.add("Address")

                        // The collected names go to the view model under the address-errors key,
                        // tagged as coming from the server.
                        if (invalidFieldsList.isNotEmpty()) viewModel.updateField(
                            analyticsKey = AnalyticsEvent.SCREEN_CHECKOUT_ADDRESS_ERRORS,
                            analyticsValue = "Invalid_Server",
                            invalidFields = invalidFieldsList
                        )
                    }
                }

                // The warning screen is tracked for every response with addressValid false, even
                // one whose invalid-field list is null or empty.
                with(viewModel.addressRepository) {
                    trackScreen(
                        AnalyticsEvent.SCREEN_INPUT_VALIDATION_WARNING
                    )
                }

                // Both buttons get an action object holding this fragment, and the popup is
                // anchored to rootLayout; build() is called last, after every setting is in place.
                with(ErrorPopupBuilder(requireActivity())) {
                    setTitle(R.string.mnu_checkout_address_validation_dialog_title)
                    setDescription(R.string.mnu_checkout_address_validation_dialog_body)
                    setPositiveText(R.string.mnu_checkout_address_server_validation_btn_primary)
                    setPositiveAction(HeedWarningAction(this@ManufactureAddressFragment))
                    setNegativeText(R.string.mnu_checkout_address_server_validation_btn_secondary)
                    negativeAction = IgnoreWarningAction(this@ManufactureAddressFragment)
                    anchorView = binding.rootLayout
                    build()
                }
            }
        }

        // The `!!` throws NullPointerException when the store, its location, address, pickup
        // country or ISO code is missing. This must run before fillAddressLines, which reads
        // countryCode.
        countryCode = item?.store?.storeLocation?.address?.pickupCountry?.isoCode!!
        // Locale with an empty language gives the country's name in the device's default language,
        // for example "NL" becomes "Netherlands" on an English device; it is used as a hint and in
        // the country error text.
        val countryDesc = Locale("", countryCode).displayCountry

        // NL and BE hide secondSection, show footerLayout, retitle firstNameInput as a street name
        // and differ only in the postal code hint on extraFieldTwo; every other country keeps the
        // layout's defaults.
        if (countryCode == "NL") {
            binding.secondSection.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE
            binding.titleText.text = getString(R.string.mnu_checkout_address_address_1_nl)
            binding.firstNameInput.hint = getString(R.string.mnu_checkout_address_street_name_hint)
            binding.extraFieldTwo.hint = "1234 AB"
        } else if (countryCode == "BE") {
            binding.secondSection.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE
            binding.titleText.text = getString(R.string.mnu_checkout_address_address_1_nl)
            binding.firstNameInput.hint = getString(R.string.mnu_checkout_address_street_name_hint)
            binding.extraFieldTwo.hint = "1234"
        }

        with(binding) {
            // subtitleText and hintText get the same formatted "optional" label.
            subtitleText.text = getString(R.string.mnu_checkout_address_optional_label_format).format(getString(R.string.mnu_checkout_address_optional_label))
            hintText.text = getString(R.string.mnu_checkout_address_optional_label_format).format(getString(R.string.mnu_checkout_address_optional_label))
            // apply returns the same LayoutParams object; assigning it back through also makes the
            // view lay itself out again with the full height, so the centred prefix text spans the
            // whole phone input.
            inputLayout4.prefixTextView.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                .also { inputLayout4.prefixTextView.layoutParams = it }
            inputLayout4.prefixTextView.gravity = Gravity.CENTER
        }

        // These locals give each binding field its role in this form, for example emailField holds
        // the city and addressInput the email; the submit listener and the validators read the
        // same binding fields in the same roles.
        val cityField = binding.emailField
        val postalCodeField = binding.extraFieldTwo

        // Records whether a street name or first address line came from the argument or the cache,
        // and is sent with the "Prefilled" update.
        var cached = false
        val addressTwoField = binding.lastNameInput
        val addressOneField = binding.addressInput
        val phoneField = binding.extraFieldOne
        val nameField = binding.notesInput
        val phoneCodeField = binding.cityField
        if (arguments != null && requireArguments().containsKey("userAddress")) {
            userAddress = requireArguments().getParcelable("userAddress")
            val responseCache = PrefsStore.address
            Logger.d("Args | Address -> $userAddress | Cache -> $responseCache")
            // Phone and name fall back to the cache when the argument's value is null or empty.
            val phoneNumber = if (!userAddress?.phone.isNullOrEmpty()) userAddress!!.phone else responseCache.phone
            nameField.setText(if (userAddress?.name.isNullOrEmpty()) responseCache.name else userAddress?.name)
            phoneField.setText(phoneNumber)

            // The phone prefix starts as the settings suggestion, which is also shown as the hint.
            // Each later non-empty source overrides it, so the order of precedence is argument,
            // then cache, then user, then suggestion; for example suggestion "45", no user code,
            // cache "+31" and an empty argument give "+31", which is set as "31".
            val defaultPhoneCountryCode = viewModel.userRepository.getUserSettings().phoneCountryCodeSuggestion
            phoneCodeField.hint = defaultPhoneCountryCode

            var prefix: String? = defaultPhoneCountryCode

            val userPhoneCode = viewModel.userRepository.getUser().phoneCountryCode
            if (!userPhoneCode.isNullOrEmpty()) prefix = userPhoneCode

            if (!responseCache.phoneCountryCode.isNullOrEmpty()) prefix = responseCache.phoneCountryCode

            if (!userAddress?.phoneCountryCode.isNullOrEmpty()) prefix = userAddress?.phoneCountryCode

            phoneCodeField.setText(digitsOnly(prefix))

            // Email, the second line, postal code and city use `?:`, so an empty string in the
            // argument wins over the cache, unlike phone and name.
            val email = userAddress?.email ?: responseCache.email
            addressOneField.setText(email)

            // The argument's address is passed first, so its street and house fields take
            // precedence over the cached ones.
            fillAddressLines(userAddress, responseCache)

            val addressTwo = userAddress?.address2 ?: responseCache.address2
            addressTwoField.setText(addressTwo)

            val postalCode = userAddress?.postalCode ?: responseCache.postalCode
            postalCodeField.setText(postalCode)

            val city = userAddress?.city ?: responseCache.city
            cityField.setText(city)

            // Only the argument's address counts here, even when the fields were filled from the
            // cache.
            cached = userAddress?.address1 != null || userAddress?.streetName != null
        } else {
            val address = PrefsStore.address

            // Without an address argument, name, phone and email come from the cache and fall back
            // to the stored user only when the cached value is null.
            nameField.setText(address.name ?: viewModel.userRepository.getUser().name)
            phoneField.setText(address.phone ?: viewModel.userRepository.getUser().phoneNumber)

            val defaultPhoneCountryCode = viewModel.userRepository.getUserSettings().phoneCountryCodeSuggestion
            phoneCodeField.hint = defaultPhoneCountryCode

            var prefix: String? = defaultPhoneCountryCode

            val userPhoneCode = viewModel.userRepository.getUser().phoneCountryCode
            if (!userPhoneCode.isNullOrEmpty()) prefix = userPhoneCode

            // Here the order of precedence is cache, then user, then settings suggestion.
            if (!address.phoneCountryCode.isNullOrEmpty()) prefix = address.phoneCountryCode

            phoneCodeField.setText(digitsOnly(prefix))

            addressOneField.setText(address.email ?: viewModel.userRepository.getUser().email)

            // The cache is passed as the primary address with no fallback, so the address lines
            // come only from it.
            fillAddressLines(address, null)

            addressTwoField.setText(address.address2)
            postalCodeField.setText(address.postalCode)
            cityField.setText(address.city)

            cached = address.address1 != null || address.streetName != null
        }

        ViewExtensions.setThrottledClickListener(binding.closeButton) {
            (parentFragment as AddressDetailsListener).onCloseRequested()
        }

        // All validators run before the combined check, with no short-circuit, so one tap marks
        // every invalid field at once.
        ViewExtensions.setThrottledClickListener(binding.submitButton) {
            val nameValid = validateRequiredFields("name", binding.inputLayout8, binding.notesInput)
            val emailValid = validateEmail()
            val postalValid = validateRequiredFields("postal", binding.inputLayout9, binding.extraFieldTwo)
            val cityValid = validateRequiredFields("city", binding.inputLayout3, binding.emailField)
            var addressAndNumberValid = false
            var houseNumberValid = false
            var streetValid = false
            var otherAddressValid = false
            val phoneValid = validatePhone()

            // NL and BE require a street in firstNameInput and a house number in zipField; other
            // countries require only an address line in firstNameInput.
            if (countryCode == "NL" || countryCode == "BE") {
                houseNumberValid = validateRequiredFields("houseNumber", binding.inputLayout6, binding.zipField)
                streetValid = validateRequiredFields("addressNl", binding.inputLayout1, binding.firstNameInput)
                addressAndNumberValid = houseNumberValid && streetValid
            } else {
                otherAddressValid = validateRequiredFields("addressDk", binding.inputLayout1, binding.firstNameInput)
                addressAndNumberValid = otherAddressValid
            }

            validationStarted = true

            if (nameValid && emailValid && postalValid && cityValid && addressAndNumberValid && phoneValid) {
                // NL and BE send streetName, houseNumber and houseNumberAddition with null address
                // lines; other countries send address1 and address2 with null house fields.
                // countryIsoAlpha2 is read again from the item with `!!`.
                val userAddress = UserAddress(
                    name = binding.notesInput.text.toString(),
                    email = binding.addressInput.text.toString(),
                    address1 = if (countryCode == "NL" || countryCode == "BE") null else binding.firstNameInput.text.toString(),
                    address2 = if (countryCode == "NL" || countryCode == "BE") null else binding.lastNameInput.text.toString(),
                    city = binding.emailField.text.toString(),
                    postalCode = binding.extraFieldTwo.text.toString(),
                    countryIsoAlpha2 = item?.store?.storeLocation?.address?.pickupCountry?.isoCode!!,
                    streetName = if (countryCode == "NL" || countryCode == "BE") binding.firstNameInput.text.toString() else null,
                    houseNumber = if (countryCode == "NL" || countryCode == "BE") binding.zipField.text.toString() else null,
                    houseNumberAddition = if (countryCode == "NL" || countryCode == "BE") binding.countryField.text.toString() else null
                )

                val parseablePhoneNumber = binding.extraFieldOne.text

                // Phone and country code are added only when a phone number was typed, and the
                // code keeps only digits and spaces, so "+45" is sent as "45".
                if (parseablePhoneNumber != null && parseablePhoneNumber.toString().isNotEmpty()) {
                    userAddress.phone = parseablePhoneNumber.toString()
                    userAddress.phoneCountryCode = digitsOnly(binding.cityField.text.toString())
                }

                // This runs in any country whenever zipField is visible and non-empty, and it
                // replaces houseNumber with its digits and spaces only; for example "12a" becomes
                // "12".
                if (binding.zipField.isVisible && !binding.zipField.text.isNullOrEmpty()) {
                    userAddress.houseNumber = digitsOnly(binding.zipField.text.toString())
                }

                val optionalFieldToParse = binding.lastNameInput.text

                // A non-empty second line is set as address2 in any country, overriding the null
                // chosen above for NL and BE.
                if (optionalFieldToParse != null && optionalFieldToParse.toString().isNotEmpty())
                    userAddress.address2 = optionalFieldToParse.toString()

                (parentFragment as AddressDetailsListener).onAddressConfirmed(userAddress)
            } else {
                // Names are collected in a fixed order that matches the server-side names, with
                // "Street" and "House_Number" for NL and BE and "Address" elsewhere.
                val invalidLocalFields = arrayListOf<String>()

                if (!nameValid) invalidLocalFields.add("Name")
                if (!emailValid) invalidLocalFields.add("Email")
                if (!postalValid) invalidLocalFields.add("Postal_Code")
                if (!cityValid) invalidLocalFields.add("City")

                when (countryCode == "NL" || countryCode == "BE") {
                    true -> {
                        if (!streetValid) invalidLocalFields.add("Street")
                        if (!houseNumberValid) invalidLocalFields.add("House_Number")
                    }
                    else -> {
                        if (!otherAddressValid) invalidLocalFields.add("Address")
                    }
                }

                if (!phoneValid) invalidLocalFields.add("Phone")

                // These names are reported under the same key as the server errors but tagged as
                // local.
                if (invalidLocalFields.isNotEmpty()) viewModel.updateField(
                    analyticsKey = AnalyticsEvent.SCREEN_CHECKOUT_ADDRESS_ERRORS,
                    analyticsValue = "Invalid_Local",
                    invalidFields = invalidLocalFields
                )
            }
        }

        // Tapping phoneInput puts the country error message, filled in with the country's display
        // name, into errorText; phoneInput also shows that name as its hint.
        ViewExtensions.setThrottledClickListener(binding.phoneInput) {
            binding.errorText.text = getString(R.string.mnu_checkout_address_country_error).format(countryDesc)
        }

        binding.phoneInput.hint = countryDesc

        // The layout listener is added on attach and removed on detach so the view tree observer
        // drops it with the view. It is also added directly if the container is already attached,
        // because the attach callback does not fire for an attachment that has already happened.
        val keyboardVisibilityListener = KeyboardVisibilityListener(binding, this)
        binding.formContainer.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(keyboardVisibilityListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(keyboardVisibilityListener)
            }
        })
        if (binding.formContainer.isAttachedToWindow) {
            binding.formContainer.viewTreeObserver.addOnGlobalLayoutListener(keyboardVisibilityListener)
        }

        // DigitsKeyListener with no sign and no decimal point limits typing in the country-code
        // field to the digits 0 to 9.
        phoneCodeField.keyListener = DigitsKeyListener.getInstance(false, false)

        // Sent only on a normal open, without server feedback; the cached flag travels in the
        // invalidFields argument.
        if (!hasServerValidation) viewModel.updateField(
            analyticsKey = AnalyticsEvent.SCREEN_CHECKOUT_ADDRESS,
            analyticsValue = "Prefilled",
            invalidFields = cached
        )
    }

    /**
     * For each value, the first non-null of userAddress and then cachedAddress is used, else an
     * empty string. In NL and BE it fills street, house number and addition; elsewhere only
     * firstNameInput is set and the house fields are left unchanged. It reads countryCode, so
     * onViewCreated must set that first.
     */
    fun fillAddressLines(userAddress: UserAddress?, cachedAddress: UserAddress?) {
        val isDutch = countryCode == "NL" || countryCode == "BE"

        when (isDutch) {
            true -> {
                val streetName = userAddress?.streetName ?: cachedAddress?.streetName ?: ""
                val houseNumber = userAddress?.houseNumber ?: cachedAddress?.houseNumber ?: ""
                val houseNumberAddition =
                    userAddress?.houseNumberAddition ?: cachedAddress?.houseNumberAddition ?: ""

                binding.firstNameInput.setText(streetName)
                binding.zipField.setText(houseNumber)
                binding.countryField.setText(houseNumberAddition)
            }
            false -> {
                val addressLine1 = userAddress?.address1 ?: cachedAddress?.address1 ?: ""
                binding.firstNameInput.setText(addressLine1)
            }
        }
    }

    /**
     * Does nothing and returns Unit.
     */
    fun showFieldErrorPlaceholderGuard() = Unit
}
