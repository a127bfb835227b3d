/*
 * Handles a trash-can tap by passing the holder's current item to the adapter's onRemoveClick.
 * Taps are ignored while the holder has no position.
 */
package paymentoptions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RemoveClickListener(
    private val adapter: PaymentOptionsAdapter,
    private val holder: PaymentOptionsAdapter.PaymentViewHolder,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.onRemoveClick(adapter.items[position])
    }
}
