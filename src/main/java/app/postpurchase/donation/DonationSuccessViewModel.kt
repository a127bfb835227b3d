package app.postpurchase.donation

import androidx.lifecycle.ViewModel
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity

/** What the donation success screen keeps across recreation: the donation and where to go next. */
class DonationSuccessViewModel : ViewModel() {
    var storeName: String? = null
    var receiptId: String? = null
    var destinations: ArrayList<String>? = null
    var navigator: DonationSuccessActivity.Navigator? = null
}
