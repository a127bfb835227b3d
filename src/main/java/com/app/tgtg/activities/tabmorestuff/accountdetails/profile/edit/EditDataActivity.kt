/*
 * Edits one profile field chosen by the "DATA" extra (NAME, EMAIL, PHONE or COUNTRY). The same
 * text input serves name, e-mail and phone. onCreate wires the shared buttons and the
 * EditDataViewModel observers, then sets up the views for that field. onSubmit writes the new
 * value straight into the user object from userRepository and calls sendUserDataToServer with a
 * lambda that puts the old value back. E-mail instead goes through loadData steps, and a country
 * is picked from the list that setCountries fills.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import activity.BaseHiltActivity
import app.binding.EditDataBinding
import app.email.OrderStatus
import app.ui.LoadingPopup
import com.app.tgtg.model.remote.Country
import editdata.BackClick
import editdata.ClearButtonVisibility
import editdata.ClearPhoneFields
import editdata.CountryAdapter
import editdata.EditorActionHandler
import editdata.EmailActionResultHandler
import editdata.EmailStatusHandler
import editdata.InitCountryUiCoroutine
import editdata.LoadingOverlayToggle
import editdata.PhoneNumberUpdater
import editdata.PhoneVerifyClick
import editdata.ResendEmailClick
import editdata.ResultFinisher
import editdata.SendVerificationClick
import editdata.SetInputsEnabled
import editdata.ShowErrorToast
import editdata.SubmitClick
import kotlinx.coroutines.launch

/** Edits one field of the user's profile: the one named by the "DATA" extra (an [OrderStatus]). */
class EditDataActivity : BaseHiltActivity() {
    companion object {
        fun submitNewEmail(activity: EditDataActivity, email: String) {
            activity.viewModel.updateEmail(email, 2)
        }

        /**
         * countries is cast unchecked to List<Country>, and anything else throws
         * ClassCastException here. Tapping a country sets it on the user and sends it at once,
         * with a lambda that puts the previous country back.
         */
        fun setCountries(activity: EditDataActivity, countries: java.io.Serializable, selectedIso: String) {
            @Suppress("UNCHECKED_CAST")
            val list = ArrayList(countries as List<Country>)
            activity.binding.countryList.adapter = CountryAdapter(activity, list, selectedIso) { iso ->
                val user = activity.viewModel.userRepository.getUser()
                val previousIso = user.countryIso
                user.countryIso = iso
                activity.viewModel.sendUserDataToServer { user.countryIso = previousIso }
            }
        }
    }

    val viewModel: EditDataViewModel by viewModels()
    lateinit var binding: EditDataBinding
    var loadingPopup: LoadingPopup? = null
    private lateinit var data: OrderStatus

    fun viewModel(): EditDataViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to NAME. An extra of another type throws on the cast.
        data = intent.getSerializableExtra("DATA") as OrderStatus? ?: OrderStatus.NAME

        binding.backButton.setOnClickListener(BackClick(this)::invoke)
        binding.submitButton.setOnClickListener(SubmitClick(this)::invoke)
        binding.emailInput.setOnEditorActionListener(EditorActionHandler(this))
        val clearVisibility = ClearButtonVisibility(this)
        // Each edit rechecks whether the clear button is shown; a null Editable counts as empty
        // text.
        binding.emailInput.doAfterTextChanged { clearVisibility(it?.toString().orEmpty()) }
        // This default clear is replaced below for PHONE by a listener that clears both phone
        // fields.
        binding.inputRow.clearButton.setOnClickListener { binding.emailInput.setText("") }

        // isLoading has two observers: one toggles the loading overlay, and the next disables the
        // inputs while it is true.
        viewModel.isLoading.observe(this, LoadingOverlayToggle(this)::invoke)
        viewModel.isLoading.observe(this) { SetInputsEnabled(this)(!it) }
        viewModel.isSaved.observe(this, ResultFinisher(this)::invoke)
        viewModel.error.observe(this, ShowErrorToast(this)::invoke)
        viewModel.countries.observe(this, EmailStatusHandler(this)::invoke)
        viewModel.formState.observe(this, EmailActionResultHandler(this)::invoke)

        val user = viewModel.userRepository.getUser()
        // Runs after the shared listeners, so PHONE can replace the clear-button listener set
        // above.
        when (data) {
            OrderStatus.NAME -> binding.emailInput.setText(user.name.orEmpty())
            OrderStatus.EMAIL -> {
                binding.emailInput.inputType = android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or android.text.InputType.TYPE_CLASS_TEXT
                binding.sendVerificationBtn.setOnClickListener(SendVerificationClick(this)::invoke)
                binding.cancelEmailBtn.setOnClickListener(ResendEmailClick(this)::invoke)
                // The e-mail flow starts with loadData(1), and onSubmit continues it with
                // loadData(2).
                viewModel.loadData(1)
            }
            OrderStatus.PHONE -> {
                binding.phoneCodeInput.visibility = View.VISIBLE
                binding.emailInput.inputType = android.text.InputType.TYPE_CLASS_PHONE
                // Shown with a leading "+", which onSubmit strips again. A missing code shows just
                // "+".
                binding.phoneCodeInput.setText("+" + user.phoneCountryCode.orEmpty())
                binding.emailInput.setText(user.phoneNumber.orEmpty())
                binding.inputRow.clearButton.setOnClickListener(ClearPhoneFields(binding)::invoke)
                // The delete button appears only when a number is already saved.
                if (!user.phoneNumber.isNullOrEmpty()) {
                    binding.deletePhoneBtn.visibility = View.VISIBLE
                    binding.deletePhoneBtn.setOnClickListener(PhoneVerifyClick(this)::invoke)
                }
            }
            OrderStatus.COUNTRY -> {
                // Country has no text input or submit button; the choice is saved when a row of
                // the list is tapped.
                binding.inputRow.root.visibility = View.GONE
                binding.submitButton.visibility = View.GONE
                // Runs in lifecycleScope, so the country setup is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch { InitCountryUiCoroutine(this@EditDataActivity, binding).invoke(this) }
            }
        }
        // Records the starting text as the draft for every field but EMAIL. For e-mail the draft
        // is set by fillEmail and emptied by resetDraft.
        if (data != OrderStatus.EMAIL) viewModel.draftEmail = binding.emailInput.text.toString()
    }

    /** Saves what the input holds for the field being edited. */
    fun onSubmit() {
        // The user object is changed in place before sending, so each old value is captured first
        // for the restoring lambda.
        val user = viewModel.userRepository.getUser()
        val text = binding.emailInput.text.toString()
        when (data) {
            OrderStatus.NAME -> {
                val previous = user.name
                user.name = text
                viewModel.sendUserDataToServer { user.name = previous }
            }
            OrderStatus.EMAIL -> viewModel.loadData(2)
            OrderStatus.PHONE -> {
                val previousNumber = user.phoneNumber.orEmpty()
                val previousCode = user.phoneCountryCode.orEmpty()
                user.phoneNumber = text
                // For example, "+45" is stored as "45"; a code typed without "+" is kept as it is.
                user.phoneCountryCode = binding.phoneCodeInput.text.toString().removePrefix("+")
                viewModel.sendUserDataToServer(PhoneNumberUpdater(viewModel, previousNumber, previousCode, 0))
            }
            // Nothing to submit: a country is sent as soon as it is tapped in the list.
            OrderStatus.COUNTRY -> Unit
        }
    }

    fun fillEmail(email: String) {
        binding.emailInput.setText(email)
        viewModel.draftEmail = email
    }

    fun hideEmailInput() {
        binding.inputRow.root.visibility = View.GONE
    }

    fun resetDraft() {
        viewModel.draftEmail = ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides a loading popup still open when the screen goes away.
        loadingPopup?.hide()
    }
}
