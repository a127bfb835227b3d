package app.filters

import app.model.SearchFilter

class TimeFilterBinder(private val f: FiltersBottomSheetFragment) : (SearchFilter) -> Unit {
    override fun invoke(data: SearchFilter) {
        f.binding.apply {
            data.openingHours.apply {
                timeText.setText(f.formatCollectionTime(this))
                // Text and thumbs both come from the same opening hours, so they match.
                timeSlider.setValues(times)
            }
        }
    }
}
