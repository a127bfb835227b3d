/*
 * On every range-slider change, whether from the user or from code, rebuilds the collection-time
 * label from both of the slider's current values, formatted through the fragment in the device's
 * 12- or 24-hour clock setting.
 */
package app.filters

import android.text.format.DateFormat
import app.binding.FiltersBinding
import app.model.OpeningHours
import com.google.android.material.slider.RangeSlider

class TimeRangeSliderListener(val binding : FiltersBinding, val filtersFragment: FiltersFragment) : RangeSlider.OnChangeListener {

    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        val values = slider.values
        val is24HourFormat = DateFormat.is24HourFormat(filtersFragment.context)
        val collectionTimeString = filtersFragment.formatCollectionTime(OpeningHours(values, is24HourFormat))
        binding.collectionTimeDescription.text = collectionTimeString
    }

}
