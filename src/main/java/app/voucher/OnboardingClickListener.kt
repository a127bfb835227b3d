/*
 * Click handler that leaves the voucher screen by one of two routes. During onboarding, as flagged
 * in saved state, it launches the discover view with forced display; otherwise, including when the
 * flag is missing, it opens home.
 */
package app.voucher

import android.view.View
import app.auth3.ActivityLauncher
import app.navigation.Navigator
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class OnboardingClickListener(
    private val activity: VoucherDetailActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        val isOnboarding = activity.viewModel.savedStateHandle.get<Boolean>("IS_ONBOARDING")
        if (isOnboarding == true) {
            ActivityLauncher(activity).apply {
                action = ActivityLauncher.Action.FORCE_SHOW_DISCOVER
                forceShow = true
            }.launch()
        } else {
            Navigator.openHome(activity, false)
        }
    }
}
