/*
 * Handles a row tap by passing the holder's current item to the adapter's onSelectClick. Taps are
 * ignored while the holder has no position.
 */
package paymentoptions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SelectClickListener(
    private val adapter: PaymentOptionsAdapter,
    private val holder: PaymentOptionsAdapter.PaymentViewHolder,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.onSelectClick(adapter.items[position])
    }
}
