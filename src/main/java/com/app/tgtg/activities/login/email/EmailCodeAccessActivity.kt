/*
 * Shows where the login e-mail went and takes its PIN. When the intent carries a polling id, it
 * also observes a UserPollingWorker, whose WorkInfo goes to LoginViewModel. A PIN goes through
 * EmailCodeAccessViewModel. Its loggedIn event cancels the worker and finishes the login in
 * LoginViewModel with EMAIL_USER and "Pin", as a sign-up if the e-mail step left that flag in
 * preferences. Navigation from both view models passes through navigate. Failures hide the loading
 * view and show an error.
 */
package com.app.tgtg.activities.login.email

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.work.WorkManager
import java.util.UUID
import activity.BaseHiltActivity
import app.animation.CompositionLoader
import app.auth3.NetworkUtils
import app.navigation.NavigationRequest
import app.prefs.PrefsStore
import com.adyen.checkout.qrcode.b_2
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginViewModel
import com.app.tgtg.customview.TGTGLoadingView
import com.google.android.material.textfield.TextInputEditText
import login.DismissPopupAndBackLambda
import login.DismissPopupLambda
import login.EmailCodeEditorActionListener
import login.LoginMethod
import login.LoginResult
import login.LottieResultListener
import login.StartPollingLambda
import login.UserPollingWorker
import observers.ObserverWrapper

/**
 * Waits for the log-in e-mail: the user types its PIN, or opens its link, which the polling worker
 * notices. Going back (or "Change email") stops the polling and returns to the e-mail step.
 */
class EmailCodeAccessActivity : BaseHiltActivity() {

    /** The screen's views. */
    class Views(
        val root: LinearLayout,
        val animationView: LottieAnimationView,
        val description: TextView,
        val codeInput: TextInputEditText,
        val changeEmail: Button,
        val loadingView: TGTGLoadingView,
    )

    /**
     * Null until onCreate assigns it.
     */
    var binding: Views? = null
    private val codeViewModel: EmailCodeAccessViewModel by viewModels()
    /**
     * Scoped to this activity, so it is not the instance used by any other log-in screen.
     */
    val loginViewModel: LoginViewModel by viewModels()

    /**
     * Gives outside code access to the PIN view model, which is private as a property.
     */
    fun viewModel(): EmailCodeAccessViewModel = codeViewModel

    /**
     * Stays null when no polling id arrived or the restored state held none.
     */
    private var pollingWorkId: UUID? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a recreated activity observes the same work instead of starting a new one.
        outState.putString(STATE_WORK_ID, pollingWorkId?.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = createViews()
        binding = views
        setContentView(views.root)

        // Both extras are filled in by EmailAccessViewModel.openCodeScreen and may be null.
        val email = intent.getStringExtra(EXTRA_EMAIL)
        val pollingId = intent.getStringExtra(EXTRA_POLLING_ID)
        codeViewModel.email = email
        codeViewModel.pollingId = pollingId
        // A missing address fills the placeholder with "".
        views.description.text = getString(R.string.email_code_description, email ?: "")

        CompositionLoader.fromAsset(this, "logo_animation.json").addListener(LottieResultListener(0, this))
        views.codeInput.setOnEditorActionListener(EmailCodeEditorActionListener(this, views.codeInput))
        views.changeEmail.setOnClickListener { showChangeEmailPopup(it) }

        // The callback is created enabled, so it takes every back press while this activity is
        // active, and the press goes to StartPollingLambda.
        val back = StartPollingLambda(this)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = back()
        })

        // The link of the e-mail can log in too: the worker polls until it is opened.
        if (pollingId != null) {
            // The worker is started only on a first creation. A recreation reuses the saved id.
            val workId = if (savedInstanceState == null) {
                UserPollingWorker.start(this, email, pollingId)
            } else {
                // A null saved string gives a null id, and then nothing is observed.
                savedInstanceState.getString(STATE_WORK_ID)?.let { UUID.fromString(it) }
            }
            pollingWorkId = workId
            if (workId != null) {
                // Observation is tied to this activity's lifecycle.
                WorkManager.getInstance(this).getWorkInfoByIdLiveData(workId).observe(this, b_2(2, loginViewModel))
            }
        }

        codeViewModel.loggedIn.observe(this, ObserverWrapper { _: Unit ->
            WorkManager.getInstance(this).cancelUniqueWork(UserPollingWorker.WORK_NAME)
            // The sign-up flag written by EmailAccessViewModel.openCodeScreen decides which login
            // event LoginViewModel logs.
            if (PrefsStore.appsettings.getBoolean("emailSignupOngoing", false)) {
                loginViewModel.loginWithEmailSignup(LoginMethod.EMAIL_USER, "Pin")
            } else {
                loginViewModel.loginWithMethod(LoginMethod.EMAIL_USER, "Pin")
            }
        })
        codeViewModel.error.observe(this, ObserverWrapper { e: Throwable ->
            views.loadingView.visibility = View.GONE
            NetworkUtils.showError(this, e)
        })
        codeViewModel.navigationEvent.observe(this) { event -> navigate(event) }
        loginViewModel.navigationEvents.observe(this) { event -> navigate(event) }
        // Only FAILED results are handled here; a successful login moves on through
        // navigationEvents.
        loginViewModel.onSuccess.observe(this, ObserverWrapper { result: LoginResult ->
            if (result.status == LoginResult.FAILED) {
                views.loadingView.visibility = View.GONE
                // A result with no message of its own shows the generic error.
                android.widget.Toast.makeText(this, result.error ?: R.string.generic_err_undefined_error, android.widget.Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * finishAffinity takes precedence: it closes this activity and those below it in the task with
     * the same affinity, while finishCurrent closes only this one.
     */
    private fun navigate(event: Any?) {
        if (event !is NavigationRequest) return
        startActivity(event.createIntent(this))
        if (event.finishAffinity) {
            ActivityCompat.finishAffinity(this)
        } else if (event.finishCurrent) {
            finish()
        }
    }

    private fun showChangeEmailPopup(anchor: View) {
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(android.graphics.Color.WHITE)
        val question = TextView(this)
        question.setText(R.string.email_code_change_email_question)
        val confirm = Button(this)
        confirm.setText(R.string.email_code_change_email_confirm)
        val cancel = Button(this)
        cancel.setText(R.string.email_code_change_email_cancel)
        content.addView(question)
        content.addView(confirm)
        content.addView(cancel)
        // The popup is focusable, so it takes input focus while it is shown.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Confirm goes to DismissPopupAndBackLambda with the popup and this activity; cancel goes
        // to DismissPopupLambda with the popup alone.
        val confirmAction = DismissPopupAndBackLambda(popup, this)
        val cancelAction = DismissPopupLambda(popup)
        confirm.setOnClickListener { confirmAction(it) }
        cancel.setOnClickListener { cancelAction(it) }
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    private fun createViews(): Views {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val padding = (24 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)
        val animationView = LottieAnimationView(this)
        val title = TextView(this)
        title.setText(R.string.email_code_title)
        title.textSize = 24f
        val description = TextView(this)
        val codeInput = TextInputEditText(this)
        codeInput.setHint(R.string.email_code_hint)
        codeInput.inputType = InputType.TYPE_CLASS_NUMBER
        codeInput.imeOptions = EditorInfo.IME_ACTION_DONE
        val changeEmail = Button(this)
        changeEmail.setText(R.string.email_code_change_email)
        val loadingView = TGTGLoadingView(this, null)
        loadingView.visibility = View.GONE
        // 96 dp in pixels for the square animation; at a density of 3.0 that is 288 px.
        val size = (96 * resources.displayMetrics.density).toInt()
        root.addView(animationView, LinearLayout.LayoutParams(size, size))
        for (view in listOf(title, description, codeInput, changeEmail, loadingView)) {
            root.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return Views(root, animationView, description, codeInput, changeEmail, loadingView)
    }

    companion object {
        const val EXTRA_EMAIL = "EMAIL"
        const val EXTRA_POLLING_ID = "POLLING_ID"
        private const val STATE_WORK_ID = "POLLING_WORK_ID"
    }
}
