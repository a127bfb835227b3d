/*
 * Inflates the phone prompt layout into itself when built, looks up its children once through
 * Views, and exposes the trimmed prefix and number text for a presenter to read. Button clicks go
 * to whatever DrareFenActions setPresenter last received, and focus moves to the number field on
 * each attach.
 */
package app.drarefen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.callbacks.InsetsAwareActivity
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * The phone prompt's view (post_purchase_phone_prompt_view): country prefix and number fields
 * with the error text; its buttons hand over to the presenter.
 */
class DrareFenView(val activity: InsetsAwareActivity) : FrameLayout(activity as Context) {

    /**
     * Each lookup runs once at construction; the properties are non-null, so an id missing from
     * the layout fails here rather than at first use.
     */
    class Views(root: View) {
        val phonePrefix: EditText = root.findViewById(R.id.phonePrefix)
        val phoneNumber: EditText = root.findViewById(R.id.phoneNumber)
        val errorText: TextView = root.findViewById(R.id.errorText)
        val hintText: TextView = root.findViewById(R.id.hintText)
        val submitButton: Button = root.findViewById(R.id.btnPositive)
        val skipButton: Button = root.findViewById(R.id.btnSkip)
        val subtitle: TextView = root.findViewById(R.id.subtitle)
        /**
         * An alias of hintText, not a second lookup.
         */
        val hint: TextView get() = hintText
        val footer: TextView = root.findViewById(R.id.footer)
        val lottieView: LottieAnimationView = root.findViewById(R.id.lottieView)
        val icon: ImageView = root.findViewById(R.id.icon)
    }

    /**
     * With attachToRoot true, inflate returns this FrameLayout itself, so Views searches this
     * view; root must be set before binding, since initializers run in order.
     */
    val root: View = LayoutInflater.from(activity).inflate(R.layout.post_purchase_phone_prompt_view, this, true)
    val binding = Views(root)

    /**
     * Trimmed, so surrounding spaces typed by the user never reach the presenter.
     */
    val phoneNumber: String get() = binding.phoneNumber.text.toString().trim()
    val phonePrefix: String get() = binding.phonePrefix.text.toString().trim()

    /**
     * Replaces any earlier listeners, so a second call switches both buttons to the new presenter.
     */
    fun setPresenter(presenter: DrareFenActions) {
        binding.submitButton.setOnClickListener { presenter.submit() }
        binding.skipButton.setOnClickListener { presenter.openSupport() }
    }

    /** The suggested country calling code, written as "+NN" unless it already starts with "+". */
    fun setPhonePrefixCountry(code: String) {
        // "45" becomes "+45", while "+45" is kept as it is.
        binding.phonePrefix.setText(if (code.startsWith("+")) code else "+$code")
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so the number field takes focus each time the prompt is shown.
        binding.phoneNumber.requestFocus()
    }
}
