/*
 * Submits a voucher code through the view model's repository and reacts to the returned state. An
 * OK result with details hides the keyboard and navigates by voucher type. Each failure state maps
 * to its own error string, and unlisted states do nothing. Exceptions other than cancellation
 * become a generic busy-server error.
 */
package app.voucher.ui

import android.content.Intent
import app.auth3.NetworkUtils
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.VoucherClaimedActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.model.remote.voucher.AddVoucherState
import com.app.tgtg.model.remote.voucher.response.VoucherType

/** Adds the entered voucher code and opens the claimed screen, the voucher detail or an error message depending on the result; failures show a busy-server error. */
suspend fun continueClickedCoroutine(activity: AddVoucherActivity, code: String) {
    try {
        val tempVoucherCode = code
        run {
            val response = activity.viewModel.voucherRepository.addVoucher(tempVoucherCode)
            when (response.state) {
                AddVoucherState.OK -> {
                    val voucher = response.voucherDetails
                    if (voucher != null) {
                        NetworkUtils.hideKeyboard(activity)
                        PrefsStore.markVoucherToolTipSeen(false)
                        // Only user-referral vouchers open the claimed screen, passing the voucher
                        // and the onboarding flag as extras and finishing this activity; every
                        // other type is handed to openVoucherDetail.
                        if (response.type == VoucherType.USER_REFERRAL) {
                            val onboarding = activity.viewModel.isOnboarding()
                            val intent = Intent(
                                activity,
                                VoucherClaimedActivity::class.java,
                            )
                            intent.putExtra("voucher", voucher)
                            intent.putExtra("IS_ONBOARDING", onboarding)
                            activity.startActivity(intent)
                            // Called right after startActivity so the incoming screen uses the
                            // slide-from-right animation instead of the default transition.
                            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                            activity.finish()
                        } else {
                            AddVoucherActivity.openVoucherDetail(activity, voucher)
                        }
                    } else {
                        // An OK state with no voucher details is reported like a server failure.
                        activity.showError(R.string.generic_error_servers_are_busy)
                    }
                }
                AddVoucherState.NOT_VALID -> activity.showError(R.string.voucher_add_error_invalid_voucher)
                AddVoucherState.EXPIRED -> activity.showError(R.string.voucher_add_error_expired_voucher)
                // Three campaign-related states share the same no-seats message.
                AddVoucherState.NO_SEATS_LEFT, AddVoucherState.NO_ITEMS_LEFT_IN_CAMPAIGN, AddVoucherState.CAMPAIGN_NOT_ACTIVE -> activity.showError(R.string.voucher_add_error_no_seats_voucher)
                AddVoucherState.USER_NOT_ELIGIBLE -> if (response.type == VoucherType.USER_REFERRAL) {
                    activity.showError(R.string.voucher_add_error_c2c_referral_user_not_eligible)
                } else {
                    activity.showError(R.string.voucher_add_error_user_not_eligible)
                }
                AddVoucherState.ALREADY_USED -> activity.showError(R.string.voucher_add_error_already_used)
                else -> return
            }
        }
    } catch (err: Exception) {
        // Cancellation is rethrown so a cancelled coroutine ends normally rather than showing the
        // busy-server error.
        if (err is kotlin.coroutines.cancellation.CancellationException) throw err
        activity.showError(R.string.generic_error_servers_are_busy)
        return
    }
}
