/*
 * A FrameLayout that inflates the e-mail prompt layout into itself and keeps its child views in
 * Views. It wires the buttons only in setPresenter: the positive button goes to
 * positiveBtnClicked, and skip goes through dismissListener to onSkip. Until setPresenter is
 * called, taps do nothing.
 */
package app.postpurchase.email

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * The e-mail prompt's view (post_purchase_email_prompt_view): the address field with its hint and
 * error text; its buttons hand over to the presenter.
 */
class ConfirmationFragment(val hostActivity: Activity) : FrameLayout(hostActivity) {

    class Views(root: View) {
        val animationView: LottieAnimationView = root.findViewById(R.id.animationView)
        val titleText: TextView = root.findViewById(R.id.tvTitle)
        val hintText: TextView = root.findViewById(R.id.hintText)
        val emailInput: EditText = root.findViewById(R.id.emailInput)
        val errorText: TextView = root.findViewById(R.id.errorText)
        val positiveButton: Button = root.findViewById(R.id.btnPositive)
        val skipButton: Button = root.findViewById(R.id.btnSkip)
    }

    fun interface DismissListener {
        fun onDismiss()
    }

    /**
     * With attachToRoot true, inflate returns this layout itself, so root is the view the children
     * were added to.
     */
    val root: View = LayoutInflater.from(hostActivity).inflate(R.layout.post_purchase_email_prompt_view, this, true)
    /**
     * Must stay after root, because property initializers run in order and Views looks its
     * children up in root.
     */
    val binding = Views(root)
    val hostContext: Context get() = hostActivity

    private var presenter: EmailPromptPresenterContract? = null

    /** Skipping hands over to the presenter, which opens the next destination. */
    val dismissListener = DismissListener { presenter?.onSkip() }

    fun setPresenter(presenter: EmailPromptPresenterContract) {
        this.presenter = presenter
        // The lambda uses the parameter, and setOnClickListener replaces any earlier listener, so
        // a second call hands both buttons to the new presenter.
        binding.positiveButton.setOnClickListener { presenter.positiveBtnClicked() }
        binding.skipButton.setOnClickListener { dismissListener.onDismiss() }
    }

    fun getEnteredEmail(): String = binding.emailInput.text.toString().trim()

    fun setTitle(@StringRes text: Int) = binding.titleText.setText(text)

    /**
     * The hint goes on the input field itself, not on the separate hintText view.
     */
    fun setHint(@StringRes text: Int) = binding.emailInput.setHint(text)

    fun setSkipBtnText(@StringRes text: Int) = binding.skipButton.setText(text)

    /** Once shown, the field takes focus and the keyboard opens. */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers the runnable until this attach pass has returned.
        Handler(Looper.getMainLooper()).post(androidx.activity.g(7, this))
    }
}
