/*
 * Shows a one-field form for entering a code that unlocks a hidden store. onCreate inflates a
 * generic input layout by hand and wraps its views in InputDialogBinding. setupViews then fills in
 * the texts, wires the confirm button to UnlockClickHandler and routes the view model's result to
 * UnlockResultHandler. The confirm button is enabled only while the trimmed input is non-empty,
 * and onResume focuses the field after a delay. Both back paths end in one callback, which opens
 * the hidden stores screen first when this activity is the root of its task.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import app.auth3.NetworkUtils
import app.auth3.TextWatcherAdapter
import app.binding.InputDialogBinding
import app.input.DelayedRunnable
import app.input.ThrottledClickListener
import app.voucher.ui.EditorActionClickListener
import extensions.ViewExtensions
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import app.binding.ButtonHolder
import activity.BaseHiltActivity as BaseActivity
import velratix.UnlockClickHandler
import velratix.UnlockResultHandler

class VelraTixActivity : BaseActivity() {

    private lateinit var binding: InputDialogBinding
    /**
     * Keeps setupViews from attaching a second text watcher to the same field if it runs again on
     * this instance.
     */
    private var textWatcherAdded = false
    /**
     * Creates the view model on first access to value. It is scoped to this activity's
     * ViewModelStore, so it survives configuration changes.
     */
    val viewModelDelegate = ViewModelLazy(
        VelraTixViewModel::class,
        { this.viewModelStore },
        { this.defaultViewModelProviderFactory },
        { this.defaultViewModelCreationExtras }
    )

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // As task root, finishing would leave no screen underneath, so the hidden stores
            // screen is started first with the success flag set to false.
            if (isTaskRoot) {
                startActivity(Intent(this@VelraTixActivity, HiddenStoresActivity::class.java).apply {
                    putExtra("SHOW_UNLOCK_SUCCESS", false)
                })
                overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            // The keyboard is hidden before finish() so it does not stay over the screen that
            // follows.
            NetworkUtils.hideKeyboard(this@VelraTixActivity)
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.generic_input_template, null, false)
        // Returning Nothing lets each elvis branch type-check as the view type. The message names
        // the missing view by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val confirmButton = view.findViewById<Button>(R.id.btnContinue) ?: missingView(R.id.btnContinue)
        val titleText = view.findViewById<TextView>(R.id.description) ?: missingView(R.id.description)
        val inputField = view.findViewById<EditText>(R.id.textField) ?: missingView(R.id.textField)
        val toolbarLayout = view.findViewById<View>(R.id.toolbar) ?: missingView(R.id.toolbar)
        val contentBinding = ButtonHolder.bind(toolbarLayout)
        val messageText = view.findViewById<TextView>(R.id.tvError) ?: missingView(R.id.tvError)

        binding = InputDialogBinding(
            view as ConstraintLayout,
            confirmButton,
            titleText,
            inputField,
            contentBinding,
            messageText
        )

        setContentView(binding.root)
        NetworkUtils.setStatusBarColor(window, this, R.color.neutral_10)
        onBackPressedDispatcher.addCallback(backCallback)

        // An absent extra and a null extra both leave the field empty.
        val initialCode = if (intent.hasExtra("code")) {
            intent.getStringExtra("code") ?: ""
        } else ""
        setupViews(initialCode)
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews(initialCode: String) {
        binding.contentBinding.title.setText(R.string.unlock_hidden_store_header)
        binding.inputField.apply {
            // The text watcher is attached later, so this prefilled code does not run it. The
            // button's starting enabled state comes from the layout.
            setText(initialCode)
            setHint(R.string.unlock_hidden_store_hint)
        }
        binding.titleText.setText(R.string.unlock_hidden_store_description)

        // Plain text without suggestions, so the keyboard does not offer completions for the code.
        binding.inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        binding.inputField.isFocusable = true
        binding.inputField.isFocusableInTouchMode = true

        // Observed with this activity as owner, so results are delivered only while it is active
        // and stop when it is destroyed.
        viewModelDelegate.value.resultLiveData.observe(this, UnlockResultHandler(this))

        ViewExtensions.setThrottledClickListener(
            binding.confirmButton,
            UnlockClickHandler(this, binding)
        )

        // Goes through onBackPressed so the dispatcher runs backCallback, the same path as the
        // system back gesture.
        binding.contentBinding.backButton.setOnClickListener(ThrottledClickListener { NetworkUtils.hideKeyboard(this); @Suppress("DEPRECATION") onBackPressed() })
        binding.inputField.setOnEditorActionListener(EditorActionClickListener(1, binding))

        if (!textWatcherAdded) {
            binding.inputField.addTextChangedListener(TextWatcherAdapter { s ->
                binding.confirmButton.isEnabled = s?.toString()?.trim()?.isNotEmpty() == true
            })
            textWatcherAdded = true
        }

        onContentReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the callback from the dispatcher so it cannot run after this activity is gone.
        backCallback.remove()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // 500 ms after every resume, a synthetic ACTION_DOWN at (0,0) is sent to the field so that
        // it takes focus without the user tapping it.
        Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable { binding.inputField.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0)) }, 500)
    }

    fun showError(errorCode: Int) {
        // The message text is always the same unlock error string, and the view is made visible.
        binding.messageText.setText(R.string.unlock_hidden_store_error)
        binding.messageText.visibility = View.VISIBLE
    }
}
