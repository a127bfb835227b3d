/*
 * Callback that copies each received SearchFilter's hideSoldOut flag onto the fragment's
 * hide-sold-out checkbox.
 */
package app.filters

import app.model.SearchFilter

class HideSoldOutBinder(private val f: FiltersFragment) : (SearchFilter) -> Unit {
    override fun invoke(data: SearchFilter) {
        f.binding.hideSoldOutCheckbox.isChecked = data.hideSoldOut
    }
}
