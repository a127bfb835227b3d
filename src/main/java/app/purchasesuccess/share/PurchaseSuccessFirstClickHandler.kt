/*
 * Click listener in (View) -> Unit form that ignores the clicked view and calls goToDestinations,
 * reached through the companion scope.
 */
package app.purchasesuccess.share

import android.view.View
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity

class PurchaseSuccessFirstClickHandler(
    private val activity: PurchaseSuccessActivity
) : (View) -> Unit {

  override fun invoke(view: View) {
    with(PurchaseSuccessActivity) { activity.goToDestinations() }
  }

}
