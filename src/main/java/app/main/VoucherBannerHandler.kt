/*
 * Turns active vouchers into the activity's alert banner. For each voucher it cancels any pending
 * scheduled task and points the banner's click at that voucher's detail. It sets the banner and
 * top bar texts, applies one-time starting offsets, decides whether the voucher tooltip is still
 * due, and schedules ActionRunnable on the main thread 1000 ms later. An empty list changes
 * nothing.
 */
package app.main

import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import app.auth3.NetworkUtils
import app.prefs.PrefsStore
import extensions.ViewExtensions
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import java.util.concurrent.TimeUnit

class VoucherBannerHandler(private val activity: MainActivity) : (List<VoucherDetails>) -> Unit {
    override fun invoke(vouchers: List<VoucherDetails>) {
        // Each pass overwrites the previous one, so the last voucher's click action and scheduled
        // task are the ones that remain.
        for (voucher in vouchers) {
            val action = OpenVoucherDetailAction(activity, voucher)
            activity.voucherVisible.value = true
            // Disposing the earlier task ensures at most one delayed ActionRunnable is pending at
            // a time.
            activity.voucherDisposable?.apply {
                dispose()
                activity.voucherDisposable = null
            }
            val banner = activity.binding!!
            val bannerView = banner.alertBanner
            ViewExtensions.setOnClickAction(bannerView, action)
            
            val bannerBinding = bannerView.bannerBinding
            bannerBinding.voucherTitleText.setVisibility(View.VISIBLE)
            bannerBinding.subtextText.setVisibility(View.GONE)
            bannerBinding.titleText.setVisibility(View.GONE)
            bannerBinding.voucherTitleText.setText(R.string.active_voucher_banner_title)
            bannerBinding.storeLogo.setImageResource(R.drawable.gfx_voucher_icon_small)
            bannerView.setVisibility(View.VISIBLE)
            
            val mainBinding = activity.binding!!
            mainBinding.topBar.titleText.setText(R.string.active_voucher_popup_title)
            val mainBinding2 = activity.binding!!
            mainBinding2.topBar.descriptionText.setText(R.string.active_voucher_popup_description)

            // Applied only once: needsTranslation is cleared first. The banner starts pushed down
            // by its own height and the header and footer start 32 dp up, ready to be animated
            // back to 0.
            if (activity.needsTranslation) {
                activity.needsTranslation = false
                bannerView.setTranslationY(activity.resources.getDimension(R.dimen.alert_banner_height))
                
                val translationDistance = NetworkUtils.dpToPx(-32)
                mainBinding.topBar.popupHeader.setTranslationY(translationDistance.toFloat())
                mainBinding.topBar.popupFooter.setTranslationY(translationDistance.toFloat())
            }

            val userSettings = PrefsStore.usersettings
            // The user id is read from settings only while no cached value exists.
            if (PrefsStore.cachedUserId == null) {
                PrefsStore.cachedUserId = PrefsStore.settings.getString("currentUserId", null)
            }
            // The key is prefixed with the cached user id; if that id is still null, string
            // interpolation makes the prefix "null".
            val shouldShowTooltip = !userSettings.getBoolean("${PrefsStore.cachedUserId}_voucherToolTipHasBeenSeen", false) &&
                     mainBinding.tooltipContainer.visibility != View.VISIBLE &&
                     mainBinding.timedTooltip.tooltipBackground.visibility != View.VISIBLE
            
            activity.tooltipPending = shouldShowTooltip
            // Stored so the next call, or anything else holding voucherDisposable, can cancel it
            // before it fires.
            activity.voucherDisposable = AndroidSchedulers.mainThread().scheduleDirect(ActionRunnable(0, activity, shouldShowTooltip), 1000L, TimeUnit.MILLISECONDS)
        }
    }
}
