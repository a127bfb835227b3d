/*
 * Collects the phone country code and number for store sign-up. Required views are looked up into
 * a binding. The fields are prefilled from the view model's LiveData. On next, the code is
 * validated before the number; a failing check shows its error label, disables the button and
 * attaches an error watcher. With both fields filled, the values are compared with the stored user
 * data. Changed values are saved before moving to the country step, and unchanged values go there
 * directly.
 */
package com.app.tgtg.activities.alrivel

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.app.tgtg.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binding.AlriVelPhoneBinding
import app.event.Event
import kotlinx.coroutines.launch
import app.alrivel.PhoneCodeErrorWatcher
import app.alrivel.PhoneNumberErrorWatcher
import app.alrivel.AlriVelHostFragment
import ui.setClickListener

class AlriVelPhoneFragment : AlriVelHostFragment(R.layout.store_signup_phone_view) {


    var binding: AlriVelPhoneBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails with the resource name of the first required view that is absent
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnNext = ViewBindings.findChildViewById(view, R.id.btnNext) as Button? ?: missing(R.id.btnNext)
        val countryCodeEditField =
            ViewBindings.findChildViewById(view, R.id.countryCodeEditField) as TextInputEditText? ?: missing(R.id.countryCodeEditField)
        // Looked up only so a layout without it fails fast; the view itself is not kept in the
        // binding.
        ViewBindings.findChildViewById(view, R.id.countryCodeLayout) as TextInputLayout? ?: missing(R.id.countryCodeLayout)
        val description = ViewBindings.findChildViewById(view, R.id.description) as TextView? ?: missing(R.id.description)
        val phoneEditField = ViewBindings.findChildViewById(view, R.id.phoneEditField) as EditText? ?: missing(R.id.phoneEditField)
        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView? ?: missing(R.id.title)
        val tvCCError = ViewBindings.findChildViewById(view, R.id.tvCCError) as TextView? ?: missing(R.id.tvCCError)
        val tvPNoError = ViewBindings.findChildViewById(view, R.id.tvPNoError) as TextView? ?: missing(R.id.tvPNoError)
        // The layout root is a ConstraintLayout
        view as ConstraintLayout
        binding = AlriVelPhoneBinding(
            btnNext, countryCodeEditField, description, phoneEditField, title, tvCCError, tvPNoError
        )

        // The view model seeds this with a non-null value (an empty string when the user has no
        // number), so the title and description are replaced on the first delivery as well.
        viewModel.phoneNumber.observe(viewLifecycleOwner, {
            (it as String?).let { phoneNum ->
                binding?.phoneEditField?.setText(phoneNum)
                if (phoneNum != null) {
                    binding?.title?.setText(R.string.join_tgtg_phone_title)
                    binding?.description?.setText(R.string.join_tgtg_phone_description)
                }
            }
        })

        // The seeded code comes from the user data, or from the settings suggestion when the
        // stored code is null or blank.
        viewModel.phoneCountryCode.observe(viewLifecycleOwner, {
            (it as String?).let { code ->
                binding?.countryCodeEditField?.setText(code)
            }
        })

        binding!!.btnNext.setClickListener {
            val prefix = binding?.countryCodeEditField!!.text.toString()
            val phoneNum = binding?.phoneEditField!!.text.toString()
            // The code is checked first, so with both fields empty only the code error appears and
            // no number watcher is added on that click.
            if (prefix.isEmpty()) {
                binding?.tvCCError?.visibility = View.VISIBLE
                // Nothing in this method re-enables the button after either error branch; that is
                // left to the watcher attached next.
                binding?.btnNext!!.isEnabled = false
                binding?.countryCodeEditField!!.addTextChangedListener(PhoneCodeErrorWatcher(this))
            } else if (phoneNum.isEmpty()) {
                binding?.tvPNoError?.visibility = View.VISIBLE
                binding?.btnNext!!.isEnabled = false
                binding?.phoneEditField!!.addTextChangedListener(PhoneNumberErrorWatcher(this))
            } else {
                hideKeyboard(activity)

                val user = viewModel.userRepository.getUserData()

                // The save is skipped only when both strings equal the stored ones exactly, so any
                // difference, even in one field, triggers a save.
                if (!(prefix == user.phoneCountryCode && phoneNum == user.phoneNumber))
                    viewModel.apply {
                        // Signals the save in progress; saveUserData posts false on failure, and
                        // nothing here posts false on success.
                        savingEvent.value = Event(true)
                        user.apply {
                            phoneCountryCode = prefix
                            phoneNumber = phoneNum
                        }
                        // Runs in viewModelScope, so the save continues if this fragment's view is
                        // destroyed, and it is cancelled only when the view model is cleared.
                        viewModelScope.launch {
                            // A null result means no navigation, whether it comes from the caught
                            // exception in saveUserData or from updateUserData itself, so the user
                            // stays on this screen.
                            if (saveUserData(user) != null) {
                                navigationEvent.value = Event(R.id.action_alriVelPhoneFragment_to_alriVelCountryFragment)
                            }
                        }

                    }
                else
                    viewModel.navigationEvent.value = Event(R.id.action_alriVelPhoneFragment_to_alriVelCountryFragment)
            }
        }

        EventTracker.instance.logEvent2(
            AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_PHONE
        )
    }

    companion object {
        const val initialState = 0
    }
}
