/*
 * Counts down in one-second ticks, writing the remaining time into the quantity text through a
 * formatted string resource. On finish it slides the image and the pickup row down together over
 * 500 ms.
 */
package app.itemview.callbacks

import android.os.CountDownTimer
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * CountDownTimer for the FOMO timer text. Shows the remaining minutes and seconds
 * on each tick and animates the image and pickup row down when it finishes.
 */
class FomoCountDownTimer(
    millisInFuture: Long,
    private val activity: ItemViewActivity,
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        activity.binding.image.animate().apply {
            // Moves by the pickup row's measured height, which is zero until that row has been
            // measured.
            translationYBy(activity.binding.pickupRow.measuredHeight.toFloat())
            duration = 500L
        }.start()
        val listener = AnimationEndListener()
        // Only the pickup row animation gets this end listener, so its onEnd runs after that row's
        // slide ends.
        listener.onEnd = androidx.fragment.app.d0_2(1, activity)
        activity.binding.pickupRow.animate().apply {
            translationYBy(NetworkUtils.dpToPx(26).toFloat())
            setListener(listener)
            duration = 500L
        }.start()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Minutes and seconds are taken within the hour and minute: 125000 ms gives 2 min and 125
        // − 120 = 5 s, shown as 02:05.
        activity.binding.quantityText.text = String.format(
            Locale.getDefault(),
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)),
        ).let { formattedTime ->
            String.format(activity.getString(R.string.item_view_fomo_timer_text), formattedTime)
        }
    }
}
