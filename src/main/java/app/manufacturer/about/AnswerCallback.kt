/*
 * Declares the callback that is told when an answer card is selected or deselected.
 */
package app.manufacturer.about

/**
 * The quiz fragment reports a card index from 0 to 4, and isSelected is true when the card has
 * just become selected.
 */
interface AnswerCallback {
    fun onAnswerSelected(index: Int, isSelected: Boolean)
}
