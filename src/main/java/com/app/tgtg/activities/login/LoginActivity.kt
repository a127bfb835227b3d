/*
 * Builds the landing layout in code: a title and three buttons. E-mail opens EmailAccessActivity
 * with a slide transition. Google and Facebook record the chosen SignInMethod on the view model
 * and show TermsBottomSheet. Navigation after sign-in arrives as NavigationRequest events from the
 * view model. Results of the third-party sign-in activities are passed back through
 * onActivityResult to helpers that the view model holds.
 */
package com.app.tgtg.activities.login

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import activity.BaseHiltActivity
import app.analytics.EventTracker
import app.navigation.NavigationRequest
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import login.SignInMethod
import signin.GoogleSignInHelper
import terms.login.TermsBottomSheet

/**
 * The log-in screen a logged-out start lands on: continue with e-mail, Google or Facebook. The
 * third-party ways first show the terms sheet, which runs the sign-in.
 */
class LoginActivity : BaseHiltActivity() {

    lateinit var eventTrackingManager: EventTracker
    lateinit var userDataManager: UserDataManager

    /**
     * Created through viewModels(), so it outlives configuration changes and keeps signInMethod
     * across a rotation.
     */
    val viewModel: LoginViewModel by viewModels()

    lateinit var emailButton: Button
    lateinit var googleButton: Button
    lateinit var facebookButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createLanding())

        // Observed with this activity as lifecycle owner, so events are delivered only while it is
        // started. Events that are not a NavigationRequest are ignored.
        viewModel.navigationEvents.observe(this) { event ->
            if (event is NavigationRequest) {
                startActivity(event.createIntent(this))
                // finishAffinity closes this activity and the ones below it in the task, and it
                // takes precedence over finishCurrent when both are set.
                if (event.finishAffinity) {
                    ActivityCompat.finishAffinity(this)
                } else if (event.finishCurrent) {
                    finish()
                }
            }
        }
    }

    private fun createLanding(): LinearLayout {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        // 24 dp converted to pixels; on a density-3 screen this gives 72 px.
        val padding = (24 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)

        val title = TextView(this)
        title.setText(R.string.app_name)
        title.gravity = Gravity.CENTER
        title.textSize = 28f
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        emailButton = addButton(root, R.string.landing_email_option_button, R.drawable.ic_envelope)
        emailButton.setOnClickListener {
            startActivity(Intent(this, EmailAccessActivity::class.java))
            // Called right after startActivity so that the slide animation applies to this
            // transition.
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
        googleButton = addButton(root, R.string.landing_google_button, R.drawable.ic_google_logo)
        googleButton.setOnClickListener { showTerms(SignInMethod.GOOGLE) }
        facebookButton = addButton(root, R.string.landing_facebook_button, R.drawable.ic_facebook_logo)
        facebookButton.setOnClickListener { showTerms(SignInMethod.FACEBOOK) }
        return root
    }

    private fun addButton(root: LinearLayout, textRes: Int, iconRes: Int): Button {
        val button = Button(this)
        button.setText(textRes)
        // Puts the icon on the left side only; a 0 leaves the other sides without a drawable.
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        root.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return button
    }

    private fun showTerms(method: SignInMethod) {
        // Set before the sheet opens, because the sheet runs the sign-in and reads the chosen
        // method from the shared view model.
        viewModel.signInMethod = method
        TermsBottomSheet().show(supportFragmentManager, "TermsBottomSheet")
    }

    /** The Google sign-in answers here (request 4321); Facebook's log-in through its helper. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either helper may be null, and then the result is dropped.
        if (requestCode == GoogleSignInHelper.REQUEST_CODE) {
            viewModel.googleSignInHelper?.handleResult(data)
        } else {
            viewModel.facebookLoginHelper?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
