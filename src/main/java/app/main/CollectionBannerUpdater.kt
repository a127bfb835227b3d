/*
 * Sets the activity's alert banner text for one collection window each time it runs. It reads the
 * current time, converts the gaps to the start and the end into whole seconds, and picks one of
 * three messages: a countdown to the start, a countdown to the end, or a line saying when
 * collection ended. The activity's formatCountdownText turns the countdowns into text, using the
 * string resources passed to it.
 */
package app.main

import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import app.auth3.PickupTimeUtils
import java.util.concurrent.TimeUnit

class CollectionBannerUpdater(
    private val startTimeMillis: Long,
    private val endTimeMillis: Long,
    private val activity: MainActivity,
    private val startTimeToUse: String,
    private val endTimeToUse: String
) : Runnable {

    override fun run() {
        val now = PickupTimeUtils.currentTimeMillis()
        // toSeconds truncates toward zero. For example, 500 ms before the start gives 0, so the
        // start branch is skipped and the end countdown is shown instead.
        val startsIn = TimeUnit.MILLISECONDS.toSeconds(startTimeMillis - now)
        val endsIn = TimeUnit.MILLISECONDS.toSeconds(endTimeMillis - now)

        when {
            startsIn > 0 -> activity.binding!!.alertBanner.setMessage(
                activity.formatCountdownText(
                    startsIn, startTimeToUse, R.string.banner_collection_starts_at_xx_today,
                    R.string.banner_collection_starts_at_xx_tomorrow, R.string.banner_collection_starts_at_xx_date,
                    R.string.banner_collection_starts_in, R.string.banner_collection_starts_in_one_minute
                )
            )
            // This branch is reached only after the start time has passed. It passes -1 where the
            // start branch passes a date string resource.
            endsIn > 0 -> activity.binding!!.alertBanner.setMessage(
                activity.formatCountdownText(
                    endsIn, endTimeToUse, R.string.banner_collection_ends_at_today,
                    R.string.banner_collection_ends_at_tomorrow, -1, R.string.banner_collection_ends_in,
                    R.string.banner_collection_ends_in_one_minute
                )
            )
            else -> {
                // Once both gaps are zero or negative, the banner shows the formatted end time.
                activity.binding!!.alertBanner
                    .setMessage(
                        activity.resources.getString(
                            R.string.banner_collection_ended_at,
                            PickupTimeUtils.formatTime(activity, endTimeToUse)
                        )
                    )
            }
        }
    }
}
