package paymentoptions

import android.view.View

class RemoveClickListener(
    private val adapter: PaymentOptionsAdapter,
    private val holder: PaymentOptionsAdapter.PaymentViewHolder,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Looks the item up by the holder's position when it is tapped.
        adapter.onRemoveClick(adapter.items[holder.bindingAdapterPosition])
    }
}
