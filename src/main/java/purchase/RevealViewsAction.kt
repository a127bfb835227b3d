package purchase

import app.binding.PurchaseSuccessStandardBinding

/** After the success image has grown, the title and the share button fade in over 300 ms. */
class RevealViewsAction(val binding: PurchaseSuccessStandardBinding) : Runnable {
    override fun run() {
        binding.title.animate().alpha(1f).setDuration(300)
        binding.btnPositive.animate().alpha(1f).setDuration(300)
    }
}
