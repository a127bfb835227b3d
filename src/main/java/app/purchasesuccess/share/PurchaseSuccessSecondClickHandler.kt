/*
 * Click listener that always calls goToDestinations on the held activity, via its companion scope,
 * whatever view was clicked.
 */
package app.purchasesuccess.share

import android.view.View
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity

class PurchaseSuccessSecondClickHandler(
    private val activity: PurchaseSuccessActivity
) : (View) -> Unit {

  override fun invoke(view: View) {
    with(PurchaseSuccessActivity) { activity.goToDestinations() }
  }

}
