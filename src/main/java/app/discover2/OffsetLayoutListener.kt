/*
 * One-shot layout listener for a RatingCardView. After the first layout it takes the height of
 * fadeOutGroup minus that of fadeInGroup. After 500 ms it moves the stars by that amount and moves
 * the negative-feedback layout and question text by it plus 12 px.
 */
package app.discover2

import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import android.widget.TextView
import app.view.px

class OffsetLayoutListener(private val view: TextView, private val holder: RatingCardView): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters first, so the offsets are computed and posted only once.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // For example, heights of 120 and 80 give 40. A taller fadeInGroup gives a negative value
        // and moves the views up.
        val titleSubtitleOffset =
            (holder.binding.fadeOutGroup.height - holder.binding.fadeInGroup.height).toFloat()

        // Each star gets its own post, all with the same 500 ms delay.
        for (starView in holder.starViews) {
            Handler(Looper.getMainLooper()).postDelayed({
                starView.translationY = titleSubtitleOffset
            }, 500L)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            holder.binding.negativeFeedbackLayout.translationY = 12.px.toFloat() + titleSubtitleOffset
            holder.binding.questionText.translationY = titleSubtitleOffset + 12.px.toFloat()
        }, 500L)
    }
}
