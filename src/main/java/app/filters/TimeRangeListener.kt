/*
 * On release of a range slider, writes the slider values and the device's 24-hour setting into the
 * edited filter in place, publishes it, then searches.
 */
package app.filters

import android.text.format.DateFormat
import app.model.OpeningHours
import com.google.android.material.slider.RangeSlider

class TimeRangeListener(private val f: FiltersFragment) : RangeSlider.OnSliderTouchListener {
    /**
     * Nothing happens while the slider is dragged, so the search runs only once per gesture.
     */
    override fun onStartTrackingTouch(slider: RangeSlider) {
    }

    override fun onStopTrackingTouch(slider: RangeSlider) {
        f.apply {
            filtersViewModel.apply {
                val values = slider.values
                val is24Hour = DateFormat.is24HourFormat(f.context)
                // The opening hours are changed in place, so secondaryValue already holds the new
                // times before tertiaryFilters is set.
                val filter = filtersRepository.secondaryValue!!.apply {
                    openingHours.apply {
                        OpeningHours.replaceTimes(this, values)
                        this.is24Hour = is24Hour
                    }
                }
                tertiaryFilters.value = filter
            }
            searchWithFilters()
        }
    }
}
