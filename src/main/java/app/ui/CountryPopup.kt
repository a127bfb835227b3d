/*
 * Shows the given countries as a focusable white popup list of display names and reports the
 * tapped Country to the listener.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country

/**
 * A context is required to inflate and bind the list, even though the type allows null. A null
 * listener only makes taps do nothing.
 */
class CountryPopup(context: Context?, val countries: ArrayList<Country>, private val listener: OnCountrySelectedListener?) : PopupWindow(context) {

    companion object {
        public const val DEFAULT_INDEX = 0
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.country_popup, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = 20f
        isFocusable = true
        val items: MutableList<String> = ArrayList<String>()
        for (country in countries) {
            items.add(country.displayName)
        }

        contentView.findViewById<ListView>(R.id.countryList).adapter = ArrayAdapter<String>(context!!, R.layout.country_list_item, items)

        // The adapter's items were built in the same order as countries, so the clicked position
        // indexes straight back into that list.
        contentView.findViewById<ListView>(R.id.countryList).setOnItemClickListener { _, _, position, _ ->
            listener?.onCountrySelected(countries[position])
        }
    }


    interface OnCountrySelectedListener {
        fun onCountrySelected(country: Country)
    }
}
