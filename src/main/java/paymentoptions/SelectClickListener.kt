package paymentoptions

import android.view.View

class SelectClickListener(
    private val adapter: PaymentOptionsAdapter,
    private val holder: PaymentOptionsAdapter.PaymentViewHolder,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Uses the position at tap time, not the one from binding.
        adapter.onSelectClick(adapter.items[holder.bindingAdapterPosition])
    }
}
