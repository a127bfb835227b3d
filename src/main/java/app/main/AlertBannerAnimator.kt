/*
 * Reveals the activity's alert banner. It makes the banner visible, relays out the content if
 * either flag is set, then slides the banner to translationY 0 and fades it to full opacity, each
 * over 400 ms with a linear interpolator. While the voucher tooltip is still unseen, the popup
 * header and footer slide in with it, and the popup background fades in too if the tooltip
 * container is hidden. It then marks the tooltip as seen, so later runs animate only the banner.
 */
package app.main

import android.view.View
import android.view.animation.LinearInterpolator
import app.prefs.PrefsStore
import com.app.tgtg.activities.main.MainActivity

class AlertBannerAnimator(private val activity: MainActivity, private val forceLayout: Boolean, private val forceRefresh: Boolean) : Runnable {
    override fun run() {
        val mainBinding = activity.binding!!
        mainBinding.alertBanner.setVisibility(View.VISIBLE)
        if (forceLayout || forceRefresh) {
            activity.relayoutContent()
        }
        // Stops any animation still attached to the banner so the new ones start from its current
        // values.
        mainBinding.alertBanner.clearAnimation()
        
        val targetsTranslationY = arrayListOf<View>(mainBinding.alertBanner)
        if (!PrefsStore.isVoucherToolTipSeen()) {
            targetsTranslationY.add(mainBinding.topBar.popupHeader)
            targetsTranslationY.add(mainBinding.topBar.popupFooter)
        }

        for (view in targetsTranslationY) {
            view.animate()
                .translationY(0.0f)
                .setInterpolator(LinearInterpolator())
                .setDuration(400L)
                .start()
        }

        val targetsAlpha = arrayListOf<View>(mainBinding.alertBanner)
        if (!PrefsStore.isVoucherToolTipSeen()) {
            // The background fades only when the tooltip container is not showing, so the two
            // never overlap.
            if (mainBinding.tooltipContainer.visibility != View.VISIBLE) {
                targetsAlpha.add(mainBinding.topBar.popupBackground)
            }
        }

        for (view in targetsAlpha) {
            view.animate()
                .alpha(1.0f)
                .setInterpolator(LinearInterpolator())
                .setDuration(400L)
                .start()
        }

        // The flag flips only after both target lists are built, so both checks above see the same
        // unseen state.
        PrefsStore.setVoucherToolTipSeen(true)
    }
}
