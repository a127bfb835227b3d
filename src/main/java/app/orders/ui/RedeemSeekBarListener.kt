package app.orders.ui

import android.widget.SeekBar
import com.app.tgtg.activities.orderview.OrderRedeemer

/** The swipe to collect: released at the end it redeems; released before, the thumb goes back. */
class RedeemSeekBarListener(private val redeemer: OrderRedeemer) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar.progress >= seekBar.max) {
            redeemer.redeemListener?.onRedeemed()
        } else {
            redeemer.setProgress(0)
        }
    }
}
