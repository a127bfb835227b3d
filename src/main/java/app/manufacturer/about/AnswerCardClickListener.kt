/*
 * Toggles one quiz answer card between selected and unselected on each click. The card's
 * isActivated flag holds the current state. Selecting sets the card background to primary_30 and
 * the title to neutral_10. Deselecting swaps the two colors back. Each toggle then reports the
 * card's index and new state through the fragment's answerCallback.
 */
package app.manufacturer.about

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import colors.ColorResolver
import com.app.tgtg.R

internal class AnswerCardClickListener(
    private val card: CardView,
    private val fragment: AboutQuizFragment,
    private val title: TextView,
    private val index: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        card.isClickable = true
        // The flag is flipped before the callback runs, so the callback sees the card already in
        // its new state.
        if (!card.isActivated) {
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the click arrives.
            card.setCardBackgroundColor(ColorResolver.resolve(fragment.requireContext(), R.color.primary_30))
            title.setTextColor(ColorResolver.resolve(fragment.requireContext(), R.color.neutral_10))
            card.isActivated = true
            fragment.answerCallback.onAnswerSelected(index, true)
        } else {
            card.setCardBackgroundColor(ColorResolver.resolve(fragment.requireContext(), R.color.neutral_10))
            title.setTextColor(ColorResolver.resolve(fragment.requireContext(), R.color.primary_30))
            card.isActivated = false
            fragment.answerCallback.onAnswerSelected(index, false)
        }

    }
}
