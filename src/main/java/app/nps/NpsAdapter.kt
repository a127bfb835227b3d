/*
 * RecyclerView adapter showing one NPS page per NpsItem, each moving through rating, feedback and
 * thank-you screens. onBindViewHolder fills the binding, builds eleven rating buttons and attaches
 * new listener objects capturing the holder, item and position. Those listeners call back into
 * NpsViewHolder, whose animateTransition slides one screen out, slides the next in and writes the
 * new ViewState onto the item, so a rebind restores that screen. The shared ItemSelectionListener
 * hears of item changes and of closes from the close icon or the thank-you timeout.
 */
package app.nps

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.async.TypefaceLoader
import app.auth3.AnimationEndListener
import app.binding.NpsRatingPageBinding
import app.nps.ViewState.ViewStateFeedback
import app.nps.ViewState.ViewStateRating
import app.nps.ViewState.ViewStateThankYou
import app.ui.callbacks2.AnimationEndConsumer
import ui.setClickListener
import app.util.enums.EnumNames
import com.app.tgtg.R

class NpsAdapter(
        private val callback: ItemSelectionListener,
        private val items: ArrayList<NpsItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NpsViewHolder
        val item = items[position]
        // A holder keeps the first listener assigned to it.
        if (viewHolder.callback == null) {
            viewHolder.callback = callback
        }

        val binding = viewHolder.binding

        binding.tvItemName.text = item.itemName
        // Rebuilt on each bind so the captured position matches the item now bound, not an earlier
        // one.
        binding.ivClose.setClickListener(CloseClickListener(callback, position))

        EnumNames.setFormattedText(
            arrayOf(item.itemName),
            1,
            binding.root.context.getString(R.string.nps_questionnaire_description),
            "format(format, *args)",
            binding.ratingInclude.tvDescription
        )

        // The index doubles as the score: buttonRate0 to buttonRate10 mean 0 to 10.
        viewHolder.buttons = arrayOf(
            binding.ratingInclude.buttonRate0, binding.ratingInclude.buttonRate1,
            binding.ratingInclude.buttonRate2, binding.ratingInclude.buttonRate3,
            binding.ratingInclude.buttonRate4, binding.ratingInclude.buttonRate5,
            binding.ratingInclude.buttonRate6, binding.ratingInclude.buttonRate7,
            binding.ratingInclude.buttonRate8, binding.ratingInclude.buttonRate9,
            binding.ratingInclude.buttonRate10
        )

        // Each button is restyled because a recycled holder may still show another item's
        // highlight; a null rating leaves all unselected.
        viewHolder.buttons.forEachIndexed { ratingIndex, textView ->
            if (item.rating != null && item.rating == ratingIndex) {
                NpsViewHolder.styleButton(textView, true)
            } else {
                NpsViewHolder.styleButton(textView, false)
            }

            textView.setOnClickListener(
                RatingButtonClickListener(
                    viewHolder,
                    item,
                    ratingIndex,
                    textView,
                    position
                )
            )
        }
        (binding.feedbackInclude.etFeedback as EditText).setOnTouchListener(EditTextTouchListener())

        // backButton returns to rating; btnSubmit saves the text and moves on to thank-you.
        binding.backButton.setOnClickListener(OpenFeedbackListener(position, item, viewHolder))
        binding.feedbackInclude.btnSubmit.setOnClickListener(SubmitFeedbackListener(position, item, viewHolder))

        // Restores the stored screen on a recycled holder; rebinding a thank-you item posts
        // another close timeout.
        when (item.viewState) {
            ViewStateRating -> viewHolder.showRatingState(item)
            ViewStateFeedback -> viewHolder.showFeedbackState(item)
            ViewStateThankYou -> viewHolder.showThankYouState(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<NpsRatingPageBinding>(
            layoutInflater,
            R.layout.nps_rating_page_base,
            parent,
            false,
            null
        )
        val holder = NpsViewHolder(binding, items)
        return holder
    }

    class NpsViewHolder(
            val binding: NpsRatingPageBinding,
            private val items: List<NpsItem>
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VALUE = 0

            /**
             * Selected gives primary_30 text on neutral_10, unselected the reverse; the background
             * must be a GradientDrawable or the cast throws.
             */
            fun styleButton(view: TextView, selected: Boolean) {
                view.setTextColor(
                    TypefaceLoader.getColor(
                        view.resources,
                        if (selected) R.color.primary_30 else R.color.neutral_10
                    )
                )
                (view.background as GradientDrawable).setColor(
                    TypefaceLoader.getColor(
                        view.resources, if (selected) R.color.neutral_10 else R.color.primary_30
                    )
                )
            }
        }

        var buttons = emptyArray<TextView>()
        /**
         * Cleared by a rating tap and set again only by the back button, so further rating taps
         * are ignored meanwhile.
         */
        var enabled = true
        var callback: ItemSelectionListener? = null

        /**
         * Each show method switches visibility at once without animation and records the state on
         * the item, leaving one screen visible.
         */
        fun showFeedbackState(item: NpsItem) {
            item.viewState = ViewStateFeedback

            binding.ratingInclude.root.visibility = View.GONE
            binding.feedbackInclude.rootLayout.visibility = View.VISIBLE
            binding.thanksInclude.root.visibility = View.GONE
            binding.backButton.visibility = View.VISIBLE
            (binding.feedbackInclude.etFeedback as EditText).setText(if (item.feedback != null) item.feedback else "")
        }

        fun showRatingState(item: NpsItem) {
            item.viewState = ViewStateRating

            binding.ratingInclude.root.visibility = View.VISIBLE
            binding.feedbackInclude.rootLayout.visibility = View.GONE
            binding.thanksInclude.root.visibility = View.GONE
            // INVISIBLE keeps the back button's space in the layout, unlike GONE.
            binding.backButton.visibility = View.INVISIBLE
        }

        fun showThankYouState(item: NpsItem, position: Int) {
            item.viewState = ViewStateThankYou

            binding.ratingInclude.root.visibility = View.GONE
            binding.feedbackInclude.rootLayout.visibility = View.GONE
            binding.thanksInclude.root.visibility = View.VISIBLE
            binding.backButton.visibility = View.INVISIBLE

            // After 2000 ms the row closes through onItemClosed with the position captured here.
            Handler(Looper.getMainLooper()).postDelayed(
                ThankYouTimeoutRunnable(this@NpsViewHolder, position),
                2000
            )
        }

        fun hideKeyboard() {
            val inputMethodManager = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }

        fun animateTransition(
                oldView: View,
                newView: View,
                item: NpsItem,
                nextState: Boolean,
                viewState: ViewState,
                position: Int
        ) {
            // Forward moves slide from the right, backward moves from the left
            val width = binding.container.width.toFloat()
            // With a 1080 px container, forward gives 1080 and -1080: the old view slides 1080 px
            // left while the new starts 1080 px right and slides to 0; backward flips both signs.
            val nextTranslationX = if (nextState) width else -width
            val oldTranslationX = -nextTranslationX
            // Going back, the incoming view is parked off to the left before either slide starts.
            if (!nextState) {
                newView.translationX = nextTranslationX
            }
            // When this slide ends, TranslateOutAnimListener hides the old view and adds
            // nextTranslationX, cancelling oldTranslationX so the view is back at 0.
            oldView.animate()
                .translationXBy(oldTranslationX)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(
                    AnimationEndListener(
                        consumer = TranslateOutAnimListener(oldView, nextTranslationX)
                    )
                )
                .start()
            if (nextState) {
                newView.translationX = nextTranslationX
            }
            // Starts 100 ms after the old slide, so the two 300 ms slides overlap for 200 ms.
            newView.animate()
                .translationXBy(oldTranslationX)
                .setStartDelay(100)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(
                    AnimationEndListener(
                        callable = { newView.visibility = View.VISIBLE },
                        consumer = AnimationEndConsumer(viewState, this, item, position, 1)
                    )
                )
                .start()
            // Stored and reported at once, before the slides finish, so a rebind mid-slide already
            // shows the target screen.
            item.viewState = viewState
            callback?.onItemChanged(item, position)
        }

    }

}
