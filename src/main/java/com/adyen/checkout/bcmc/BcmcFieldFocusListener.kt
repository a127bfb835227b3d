package com.adyen.checkout.bcmc

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.google.android.material.textfield.TextInputEditText
import app.auth3.NetworkUtils
import app.binding.FormBinding

class BcmcFieldFocusListener(private val instanceId: Int, private val instance: Any)
    : View.OnFocusChangeListener
{
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // An id of 0 means a BcmcView, 1 means an EmailAccessActivity, and any other id means a
        // FormBinding.
        when(instanceId){
            // The body of one of the library's two private BcmcView focus listeners (d in the
            // minified build; which one is not known). The library registers its own listeners
            // and nothing here creates this one for a BcmcView.
            0 -> throw UnsupportedOperationException("BcmcView.d: " + (instance as BcmcView))
            1 -> {
                val activity = instance as EmailAccessActivity
                // Gaining focus clears the email state. Losing focus sets it again only for
                // non-blank text that passes validation.
                if (hasFocus) {
                    activity.updateEmailState(false)
                }else{
                    val field = activity.binding!!.emailInput
                    if (!((field as TextInputEditText).text == null || field.text.isNullOrBlank())) {
                        val cleaned = activity.binding!!.emailInput as TextInputEditText
                        val user = cleaned.text.toString().trim()
                        if (user.length == 0 || NetworkUtils.validateEmail(user)) {
                            activity.updateEmailState(true)
                        }
                    }
                }
            }
            else -> {
                val bin = instance as FormBinding
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.checkout_address_background)
                    // 4 is View.INVISIBLE, so the footer keeps its space in the layout. Losing
                    // focus leaves the footer unchanged.
                    bin.footerText.visibility = 4
                }
            }
        }
    }
}
