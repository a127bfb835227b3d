/*
 * On the first global layout pass, measures the description text and decides whether it needs
 * folding. Text of five lines or fewer is shown at its full height with no read-more. Longer text
 * is capped at five lines, and the container gets a listener that unfolds it.
 */
package app.itemview

import android.view.View
import android.view.ViewTreeObserver
import binding.DescriptionBinding
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView

/*
* Listens for the DescriptionModule layout and limits the description to at most 5 lines
* */
class DescriptionLayoutListener(
    val view: View,
    private val descriptionModule: DescriptionModuleView,
    private val descriptionBinding: DescriptionBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, so it acts at most once per registration.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        descriptionModule.apply {
            // A `totalLineCount` of zero means the text has not been measured yet. After a
            // measurement, later layouts leave the module as it is.
            if (totalLineCount == 0) {
                totalLineCount = descriptionBinding.descriptionText.lineCount
                if (totalLineCount <= 5) {
                    descriptionBinding.readMore.visibility = View.INVISIBLE

                    descriptionBinding.descriptionText.let {
                        // The height is fixed to the lines times the line height. For example, 3
                        // lines at 40 px give 120 px. `INVISIBLE` above keeps the read-more space
                        // in the layout.
                        it.height = (it.lineCount * it.lineHeight)
                    }
                } else {
                    descriptionBinding.descriptionText.maxLines = 5
                    descriptionBinding.descriptionContainer.setOnClickListener(
                        DescriptionUnfoldListener(descriptionModule)
                    )
                }
            }
        }
    }
}
