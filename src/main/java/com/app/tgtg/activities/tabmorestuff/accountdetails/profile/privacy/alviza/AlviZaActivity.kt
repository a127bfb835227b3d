/*
 * Shows one of two privacy requests on one layout, chosen by
 * AlviZaViewModel.isDeleteAccountAction: deleting the account, or asking for a copy of the user's
 * data. Each branch sets the title, the description and the single action button. The data request
 * first asks for an e-mail address in a popup when the account has none, and the popup's send
 * button runs a validator over the typed address.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import activity.BaseHiltActivity
import app.alviza.DeleteAccountLambda
import app.alviza.DismissListener
import app.alviza.EmailValidationConsumer
import app.alviza.SendDataLambda
import app.auth3.NetworkUtils
import com.app.tgtg.R

/**
 * The privacy request named by the "ACTION" extra: SEND_DATA asks for a copy of the user's data,
 * DELETE_ACCOUNT deletes the account.
 */
class AlviZaActivity : BaseHiltActivity() {
    private val viewModel: AlviZaViewModel by viewModels()

    fun viewModel(): AlviZaViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alviza_activity)
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        val title = findViewById<TextView>(R.id.tvTitle)
        val description = findViewById<TextView>(R.id.tvDescription)
        val actionButton = findViewById<Button>(R.id.actionButton)
        // Both actions use the same views; only the texts and the button's listener differ.
        if (viewModel.isDeleteAccountAction()) {
            title.setText(R.string.privacy_delete_account_title)
            description.setText(R.string.privacy_delete_account_description)
            actionButton.setText(R.string.privacy_delete_account_title)
            actionButton.setOnClickListener { DeleteAccountLambda(this).invoke() }
        } else {
            title.setText(R.string.privacy_request_data_title)
            description.setText(R.string.privacy_request_data_description)
            actionButton.setText(R.string.privacy_request_data_title)
            actionButton.setOnClickListener {
                // Without an e-mail on the account, the address is asked for first.
                if (NetworkUtils.isNullOrEmpty(viewModel.userRepository.user().email)) showEmailPopup()
                else SendDataLambda(this).invoke()
            }
        }
    }

    private fun showEmailPopup() {
        // Inflated without a parent; the popup sizes it to full width and to its own height.
        val content = layoutInflater.inflate(R.layout.alviza_email_popup, null, false)
        // focusable is true so the e-mail field inside the popup can take keyboard input.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setOnDismissListener(DismissListener(0, this))
        val emailField = content.findViewById<EditText>(R.id.emailInput)
        val errorText = content.findViewById<TextView>(R.id.tvError)
        val validation = EmailValidationConsumer(
            this,
            emailField,
            { email -> if (NetworkUtils.validateEmail(email)) -1 else R.string.privacy_request_data_error_enter_valid_email },
            errorText,
            popup
        )
        content.findViewById<View>(R.id.sendButton).setOnClickListener { validation.accept(it) }
        // Centred over the whole window, anchored to the decor view.
        popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }
}
