/*
 * Routes a click by kind: kind 0 moves the embedded checkout to step 1, and every other kind
 * selects donation option 3.
 */
package app.ui.callbacks2

import android.view.View

class ClickDispatcher(private val fragment: EmbeddedCheckoutFragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        fragment.goToStep(1)
      }
      else -> {
        fragment.selectDonationOption(3)
      }
    }
  }
}
