/*
 * Callback that converts the received Int to text for the fragment's show-results button.
 */
package app.filters

class ItemIndexBinder(private val f: FiltersFragment) : (Int?) -> Unit {
    override fun invoke(data: Int?) {
        f.updateShowResultsButton(data.toString())
    }
}
