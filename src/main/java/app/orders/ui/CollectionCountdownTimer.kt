/*
 * One-second countdown that rewrites tapToCollectBtn with the time left until collection opens. It
 * shows clock time when the start is today or tomorrow, and a day count otherwise. It also keeps
 * notificationSetupPending current on every tick. When it finishes, it switches the button to the
 * tap-to-collect text.
 */
package app.orders.ui

import android.os.CountDownTimer
import android.text.format.DateUtils
import app.auth3.PickupTimeUtils
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

/** CountDownTimer, который пишет в кнопку время до начала выдачи («HH:MM:SS» или в днях), а по окончании меняет текст на «Tap to collect». */
internal class CollectionCountdownTimer(
    timeToSetupNotification: Long,
    private val activity: OrderActivity
) : CountDownTimer(timeToSetupNotification, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // True while 75 minutes or more remain. For example, 80 minutes left gives true and 70
        // minutes left gives false.
        activity.notificationSetupPending =
            millisUntilFinished >= TimeUnit.MINUTES.toMillis(75)

        // Estimates the absolute start time from the device clock, so changing the clock shifts
        // the day test below.
        val nextCollectionStart = System.currentTimeMillis() + millisUntilFinished

        // Сегодня, завтра или число дней не больше нуля — показываем обратный отсчёт
        if (DateUtils.isToday(nextCollectionStart)
            || DateUtils.isToday(nextCollectionStart - DateUtils.DAY_IN_MILLIS)
            || PickupTimeUtils.formatDaysUntil(nextCollectionStart).toInt() <= 0
        ) {
            // Hours are not capped at 24. For example, 3,725,000 ms gives 1 h, then 62 − 60 = 2
            // min, then 3725 − 3720 = 5 s, which prints "01:02:05". A start 30 hours away prints
            // "30:00:00".
            val sheetCollectionText = String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(
                        millisUntilFinished
                    )
                ),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )
            )
            activity.tapToCollectBtn.text =
                activity.getString(R.string.order_bottom_sheet_collection_starts) + " " + sheetCollectionText
        } else {
            // The day count is recomputed from the current time, not taken from
            // nextCollectionStart.
            activity.tapToCollectBtn.text = String.format(
                activity.getString(R.string.order_bottom_sheet_collection_starts_in_days),
                PickupTimeUtils.formatDaysUntil(System.currentTimeMillis() + millisUntilFinished)
            )
        }
    }

    /**
     * Only the text changes here. Enabling the button is left to OrderCollectionTimer.
     */
    override fun onFinish() {
        activity.tapToCollectBtn.text = activity.getString(R.string.order_bottom_sheet_collection_tap_to_collect)
    }
}
