/*
 * Callback that renders a SearchFilter's opening hours, both as a formatted description text and
 * as the values of the time picker.
 */
package app.filters

import app.model.SearchFilter

class TimeFilterBinder(private val f: FiltersFragment) : (SearchFilter) -> Unit {
    override fun invoke(data: SearchFilter) {
        f.binding.apply {
            data.openingHours.apply {
                collectionTimeDescription.setText(f.formatCollectionTime(this))
                collectionTimePicker.setValues(times)
            }
        }
    }
}
