/*
 * Sets the fragment's isDismissed flag, which gates abort messages, before asking the view model
 * to cancel the order.
 */
package app.ui.callbacks2

class RefreshRunnable(
  private val fragment: EmbeddedCheckoutFragment,
  private val shouldRefresh: Boolean
) : Runnable {

  override fun run() {

    fragment.isDismissed = shouldRefresh

    fragment.viewModel.cancelOrder()
  }
}
