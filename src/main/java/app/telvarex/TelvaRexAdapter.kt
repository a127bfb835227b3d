/*
 * Shows one row per monthly entry in a RecyclerView, inflating a binding-backed holder for each
 * row. Binding fills a month-year label, the bag count and three formatted prices, then uses
 * inactive icons and gray styles for months with zero bags and active icons and green styles
 * otherwise. The first row hides its top divider and the last row hides its bottom divider. Both
 * dividers carry click listeners that route to the callback as info and share clicks. Callers
 * replace items and must notify the adapter themselves, as the data handler does.
 */
package app.telvarex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.response.MonthlyTelvaRex
import databinding.MoneySavedListItemBinding
import app.text.TextStyler
import app.auth3.PickupTimeUtils
import java.util.ArrayList

class TelvaRexAdapter(val itemClickCallback: ItemClickCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by callers; assigning it does not notify the adapter, so a notify call
     * has to follow.
     */
    var items: List<MonthlyTelvaRex> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = MoneySavedListItemBinding.inflate(layoutInflater, parent, false)

        return TelvaRexViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as TelvaRexViewHolder, so this cast
        // matches.
        val viewHolder: TelvaRexViewHolder = holder as TelvaRexViewHolder
        viewHolder.bind(items[position], position)
    }

    inner class TelvaRexViewHolder(val binding: MoneySavedListItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(monthlyTelvaRex: MonthlyTelvaRex, position: Int) {
            binding.apply {
                monthYear.text = PickupTimeUtils.formatMonthYear(monthlyTelvaRex.month, monthlyTelvaRex.year)
                magicBagCount.text = monthlyTelvaRex.magicBagCount.toString()
                originalPrice.text = androidx.databinding.PriceDistanceFormat.formatPrice(monthlyTelvaRex.originalPrice, 1)
                moneySpent.text = androidx.databinding.PriceDistanceFormat.formatPrice(monthlyTelvaRex.moneySpent, 1)
                telvaRex.text = androidx.databinding.PriceDistanceFormat.formatPrice(monthlyTelvaRex.telvaRex, 1)
                // A month with no bags is drawn all gray, including the saved amount; any other
                // count, negative included, takes the green branch.
                if (monthlyTelvaRex.magicBagCount == 0) {
                    magicBagIcon.setImageResource(R.drawable.gfx_money_saved_magic_bag_inactive)
                    TextStyler.applyStyle(magicBagCount, R.style.Heading5_Gray)
                    valueIcon.setImageResource(R.drawable.gfx_money_saved_value_inactive)
                    TextStyler.applyStyle(originalPrice, R.style.Heading5_Gray)
                    paidIcon.setImageResource(R.drawable.gfx_money_saved_paid_inactive)
                    TextStyler.applyStyle(moneySpent, R.style.Heading5_Gray)
                    TextStyler.applyStyle(telvaRex, R.style.Heading5_Gray)
                } else {
                    magicBagIcon.setImageResource(R.drawable.gfx_money_saved_magic_bag_active)
                    TextStyler.applyStyle(magicBagCount, R.style.Heading5_Green)
                    valueIcon.setImageResource(R.drawable.gfx_money_saved_value_active)
                    TextStyler.applyStyle(originalPrice, R.style.Heading5_Green)
                    paidIcon.setImageResource(R.drawable.gfx_money_saved_paid_active)
                    TextStyler.applyStyle(moneySpent, R.style.Heading5_Green)
                    TextStyler.applyStyle(telvaRex, R.style.Heading5_Green)
                }
                // Example: with 3 items, position 0 hides only the top divider, position 2 hides
                // only the bottom one, and position 1 shows both; a single item hides both.
                bottomDivider.isVisible = position != items.size - 1
                topDivider.isVisible = position != 0
                // Listeners are set on every bind, so a recycled holder's dividers report the
                // position it was last bound to.
                topDivider.setOnClickListener(ItemClickListener(this@TelvaRexAdapter, position))
                bottomDivider.setOnClickListener(ShareClickListener(this@TelvaRexAdapter, position))
            }
        }
    }
}
