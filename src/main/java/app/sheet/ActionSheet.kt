package app.sheet

/** A sheet with one action button. */
interface ActionSheet {
    fun onButtonClicked()
}
