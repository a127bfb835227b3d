/*
 * List adapter that draws each country as a row with its display name, highlights the row whose
 * ISO matches selectedIso and reports a tapped row's ISO to onCountrySelected. A row only picks up
 * a changed selectedIso when getView runs for it again.
 */
package editdata

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.widget.TextViewCompat
import app.input.ThrottledClickListener
import app.items.ItemCountryBinding
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country

class CountryAdapter(
    context: Context,
    internal val countries: ArrayList<Country>,
    internal var selectedIso: String?,
    internal val onCountrySelected: (String) -> Unit
) : ArrayAdapter<Country>(context, 0, countries) {

  /**
   * Reuses convertView when given and rebinds it; a fresh row is inflated with attachToRoot false
   * because the list attaches it.
   */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val (rootView, binding) =
        if (convertView == null) {
          val inflater =
              context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
          ItemCountryBinding.bind(
                  inflater.inflate(R.layout.item_country, parent, false),
              )
              .let { it.root to it }
        } else {
          convertView to ItemCountryBinding.bind(convertView)
        }

    val country = countries[position]

    // The listener is replaced on every bind so a recycled row drops the previous country's
    // listener; a null iso is reported as "".
    rootView.setOnClickListener(ThrottledClickListener { onCountrySelected(country.iso.orEmpty()) })

    binding.countryName.text = country.displayName

    // Both branches set a style because a recycled row keeps its last one; a null iso matches a
    // null selectedIso.
    val isSelected = country.iso == selectedIso
    if (isSelected) {
      TextViewCompat.setTextAppearance(binding.countryName, R.style.Body1_Bold_Green)
    } else {
      TextViewCompat.setTextAppearance(binding.countryName, R.style.Body1_Black)
    }

    return rootView
  }
}
