/*
 * Shows the quiz page, which has five answer cards. onCreateView checks that every required view
 * exists and builds the binding. onViewCreated then picks up the hosting activity as the answer
 * callback, fills in the card titles and gives each card a toggle listener with its index, 0 to 4.
 * Last, it tightens the card padding on smaller screens. Card selection state lives in each
 * CardView's activated flag, and changes are reported to the activity through answerCallback.
 */
package app.manufacturer.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import app.binding.CardRowBinder
import app.binding.ManufacturerAbout2Binding
import com.app.tgtg.R
import logging.Logger
import app.auth3.NetworkUtils

class AboutQuizFragment: Fragment() {

    private lateinit var binding: ManufacturerAbout2Binding
    /**
     * This is assigned only when the hosting activity implements AnswerCallback. If it does not,
     * the first card click reads it uninitialized and throws UninitializedPropertyAccessException.
     */
    lateinit var answerCallback: AnswerCallback

    companion object {
        const val START_INDEX = 0
    }

    /**
     * Required view IDs are checked one at a time, in this order. The first that
     * `ViewBindings.findChildViewById` returns null for throws a `NullPointerException` carrying
     * that ID's resource name. The body text, title and guideline are checked but not kept. The
     * binding holds only the root and the five card rows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the fragment framework adds the returned root to the container
        // itself.
        val root: View = inflater.inflate(R.layout.manufacturer_about2, container, false)
        val aboutBodyTv: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.about2BodyTv)

        if (aboutBodyTv != null) {
            val about2Button0: View? = ViewBindings.findChildViewById(root, R.id.about2Button0)

            if (about2Button0 != null) {
                val button0: CardRowBinder = CardRowBinder.bind(about2Button0)
                val about2Button1: View? = ViewBindings.findChildViewById(root, R.id.about2Button1)

                if (about2Button1 != null) {
                    val button1: CardRowBinder = CardRowBinder.bind(about2Button1)
                    val about2Button2: View? = ViewBindings.findChildViewById(root, R.id.about2Button2)

                    if (about2Button2 != null) {
                        val button2: CardRowBinder = CardRowBinder.bind(about2Button2)
                        val about2Button3: View? = ViewBindings.findChildViewById(root, R.id.about2Button3)

                        if (about2Button3 != null) {
                            val button3: CardRowBinder = CardRowBinder.bind(about2Button3)
                            val about2Button4: View? = ViewBindings.findChildViewById(root, R.id.about2Button4)

                            if (about2Button4 != null) {
                                val button4: CardRowBinder = CardRowBinder.bind(about2Button4)
                                val about2TitleTv: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.about2TitleTv)

                                if (about2TitleTv != null) {
                                    val topGuide: Guideline? = ViewBindings.findChildViewById(root, R.id.topGuide)

                                    if (topGuide != null) {
                                        // The root must be a ConstraintLayout or this cast throws
                                        // ClassCastException. Only the five card row bindings are
                                        // kept, so onViewCreated depends on this assignment having
                                        // run.
                                        this.binding = ManufacturerAbout2Binding(root as ConstraintLayout, button0, button1, button2, button3, button4)
                                        return root
                                    }

                                    // getResourceName turns the numeric ID into its
                                    // package:type/name form for the message.
                                    val missingId: String = root.getResources().getResourceName(R.id.topGuide)
                                    throw NullPointerException("Missing required view with ID: " + missingId)
                                }

                                val missingId = root.getResources().getResourceName(R.id.about2TitleTv)
                                throw NullPointerException("Missing required view with ID: " + missingId)
                            }

                            val missingId: String = root.getResources().getResourceName(R.id.about2Button4)
                            throw NullPointerException("Missing required view with ID: " + missingId)
                        }

                        val missingId = root.getResources().getResourceName(R.id.about2Button3)
                        throw NullPointerException("Missing required view with ID: " + missingId)
                    }

                    val missingId = root.getResources().getResourceName(R.id.about2Button2)
                    throw NullPointerException("Missing required view with ID: " + missingId)
                }

                val missingId = root.getResources().getResourceName(R.id.about2Button1)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }

            val missingId = root.getResources().getResourceName(R.id.about2Button0)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }

        val missingId = root.getResources().getResourceName(R.id.about2BodyTv)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    /**
     * This must run after onCreateView has set binding. Every cast below throws ClassCastException
     * if a card row holds a different view type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The check prevents a ClassCastException when the host does not implement AnswerCallback,
        // but then answerCallback stays unset.
        if (activity is AnswerCallback) {
            answerCallback = (activity as AnswerCallback)
        }

        (binding.button0.title as TextView).text = getString(R.string.mnu_about2_button0)
        (binding.button1.title as TextView).text = getString(R.string.mnu_about2_button1)
        (binding.button2.title as TextView).text = getString(R.string.mnu_about2_button2)
        (binding.button3.title as TextView).text = getString(R.string.mnu_about2_button3)
        (binding.button4.title as TextView).text = getString(R.string.mnu_about2_button4)

        // Each card gets its own listener carrying a fixed index, so callbacks report which of the
        // five answers changed.
        val card0 = binding.button0.cardView as CardView
        val button0Text = binding.button0.title as TextView
        setupAnswerCard(card0, button0Text, 0)

        val card1 = binding.button1.cardView as CardView
        val button1Text = binding.button1.title as TextView
        setupAnswerCard(card1, button1Text, 1)

        val card2 = binding.button2.cardView as CardView
        val button2Text = binding.button2.title as TextView
        setupAnswerCard(card2, button2Text, 2)

        val card3 = binding.button3.cardView as CardView
        val button3Text = binding.button3.title as TextView
        setupAnswerCard(card3, button3Text, 3)

        val card4 = binding.button4.cardView as CardView
        val button4Text = binding.button4.title as TextView
        setupAnswerCard(card4, button4Text, 4)

        // context is null when the fragment is detached, and then width and height are both null
        // and the padding step is skipped.
        val config = context?.resources?.configuration
        // screenWidthDp and screenHeightDp are the current configuration's size in dp, so rotation
        // swaps them.
        val width = config?.let { it.screenWidthDp }
        val height = config?.let { it.screenHeightDp }

        Logger.instance.log("width = $width,    height = $height")

        // Smaller screens get tighter padding inside the answer cards
        if (width != null && height != null && (width.toInt() < 1060 || height.toInt() < 2000)) {
            (binding.button0.constraint as ConstraintLayout).setPadding(NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8))
            (binding.button1.constraint as ConstraintLayout).setPadding(NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8))
            (binding.button2.constraint as ConstraintLayout).setPadding(NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8))
            (binding.button3.constraint as ConstraintLayout).setPadding(NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8))
            (binding.button4.constraint as ConstraintLayout).setPadding(NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8))
        }
    }

    /**
     * Called once per card from onViewCreated.
     */
    fun setupAnswerCard(card: CardView, title: TextView, index: Int) {
        // Starting deactivated makes the first click take the select branch of the listener.
        card.isActivated = false

        val listener = AnswerCardClickListener(card, this, title, index)

        card.setOnClickListener(listener)
    }
}
