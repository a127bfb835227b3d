/*
 * Drives the email step of the sign-up flow. The views are bound by hand, and a
 * NullPointerException naming the first missing id is thrown if any is absent. The field is
 * prefilled from viewModel.email, and Next is enabled only if that value is a valid address. After
 * that, typing enables Next for any non-empty text and hides the error, so the full check happens
 * on tap. On a valid tap the keyboard is hidden. Then either emailNextCoroutine is started with
 * the changed user data while savingEvent is raised, or the flow moves straight to the phone step
 * when the email is unchanged.
 */
package com.app.tgtg.activities.alrivel

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth3.NetworkUtils
import app.event.Event
import app.views.onClick
import app.views.onTextChanged
import app.binding.AlriVelEmailBinding
import app.alrivel.emailNextCoroutine
import app.alrivel.AlriVelHostFragment
import com.app.tgtg.R
import kotlinx.coroutines.launch

class AlriVelEmailFragment : AlriVelHostFragment(R.layout.store_signup_email_view) {

    var binding: AlriVelEmailBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup order is btnNext, description, emailEditField, title, tvError. missingId
        // always holds the id being checked, so the exception names the first view that is absent.
        var missingId = R.id.btnNext
        val button: Button? = ViewBindings.findChildViewById(view, R.id.btnNext)
        if (button != null) {
            missingId = R.id.description
            val description: TextView? = ViewBindings.findChildViewById(view, R.id.description)
            if (description != null) {
                missingId = R.id.emailEditField
                val emailEditField: EditText? = ViewBindings.findChildViewById(view, R.id.emailEditField)
                if (emailEditField != null) {
                    missingId = R.id.title
                    val title: TextView? = ViewBindings.findChildViewById(view, R.id.title)
                    if (title != null) {
                        missingId = R.id.tvError
                        val tvError: TextView? = ViewBindings.findChildViewById(view, R.id.tvError)
                        if (tvError != null) {
                            // The root view is cast to ConstraintLayout, so a layout with a
                            // different root type fails here with ClassCastException.
                            binding = AlriVelEmailBinding(view as ConstraintLayout, button, description, emailEditField, title, tvError)

                            viewModel.email.observe(viewLifecycleOwner) { email ->
                                binding?.emailEditField?.setText(email)
                                // The title and description are replaced only when there is an
                                // email to show. A null value leaves the layout's own texts in
                                // place.
                                if (email != null) {
                                    binding?.title?.setText(R.string.join_tgtg_email_title)
                                    binding?.description?.setText(R.string.join_tgtg_email_description)
                                }
                                // The check runs on the field's text after setText, so a valid
                                // prefilled address starts with Next enabled.
                                binding?.button?.isEnabled = !NetworkUtils.isInvalidEmail(binding!!.emailEditField.text.toString())
                            }

                            binding!!.emailEditField.onTextChanged { text ->
                                binding!!.button.isEnabled = text.isNotEmpty()
                                binding!!.tvError.visibility = View.INVISIBLE
                            }

                            binding!!.button.onClick {
                                // A failed check disables the button, and the text listener above
                                // enables it again on the next edit.
                                if (NetworkUtils.isInvalidEmail(binding!!.emailEditField.text.toString())) {
                                    binding!!.tvError.visibility = View.VISIBLE
                                    binding!!.button.isEnabled = false
                                } else {
                                    binding!!.tvError.visibility = View.INVISIBLE
                                    binding!!.button.isEnabled = true

                                    hideKeyboard(activity)
                                    val model = viewModel
                                    val email = binding!!.emailEditField.text.toString()
                                    val userData = model.userRepository.getUserData()
                                    // Comparing with the stored email skips saving when the
                                    // address is unchanged.
                                    if (email != userData.email) {
                                        // savingEvent is set before the coroutine is launched, so
                                        // it is raised before any saving work starts.
                                        model.savingEvent.value = Event(true)
                                        userData.email = email
                                        model.viewModelScope.launch { emailNextCoroutine(model, userData) }
                                    } else {
                                        // An unchanged email moves straight to the phone step
                                        // without starting emailNextCoroutine.
                                        model.navigationEvent.value = Event(R.id.action_alriVelEmailFragment_to_alriVelPhoneFragment)
                                    }
                                }
                            }

                            // This is logged only after every required view was bound.
                            EventTracker.instance.logEvent(AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_EMAIL)
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val requestCode = 0
    }
}
