/*
 * The three screens of a survey row, each with a text label.
 */
package app.nps

enum class ViewState(val label: String) {
    ViewStateRating("NPS"),
    ViewStateFeedback("Feedback"),
    ViewStateThankYou("Thank_You")
}
